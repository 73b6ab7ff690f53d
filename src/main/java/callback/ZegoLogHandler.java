/*
 * Receives each engine log line once set through ZegoEngineImpl.setLogHandler.
 */
package callback;

public interface ZegoLogHandler {
    void onLog(String line);
}
