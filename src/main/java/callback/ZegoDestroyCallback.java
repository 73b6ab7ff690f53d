/*
 * Callback run once ZegoEngineImpl.destroyEngine finishes, taking no arguments.
 */
package callback;

public interface ZegoDestroyCallback {
    void onDestroyCompletion();
}
