/*
 * Process-wide holder for one ZegoLogConfig behind synchronized static get and set methods; it
 * stays null until set and has no reset.
 */
package manager;

import engine.ZegoLogConfig;

public class ZegoLogManager {
    private static ZegoLogConfig logConfig;

    public static synchronized ZegoLogConfig getLogConfig() {
        return logConfig;
    }

    public static synchronized void setLogConfig(ZegoLogConfig config) {
        logConfig = config;
    }
}
