/*
 * Log settings; the path starts empty and logSize at 5 * 1024 * 1024 = 5242880.
 */
package engine;

public class ZegoLogConfig {
    public String logPath = "";
    public long logSize = 5 * 1024 * 1024;
}
