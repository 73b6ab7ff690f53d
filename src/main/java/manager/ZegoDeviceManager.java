/*
 * Process-wide holder for one ZegoDeviceConfig behind synchronized static get, set and reset
 * methods.
 */
package manager;

import engine.ZegoDeviceConfig;

public class ZegoDeviceManager {
    private static ZegoDeviceConfig deviceConfig;

    public static synchronized ZegoDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public static synchronized void setDeviceConfig(ZegoDeviceConfig config) {
        deviceConfig = config;
    }

    /**
     * Sets the config back to null, so getDeviceConfig returns null until the next set.
     */
    public static synchronized void reset() {
        deviceConfig = null;
    }
}
