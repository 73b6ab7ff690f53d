/*
 * Settings for startSoundLevelMonitor; millisecond defaults to 100, enableVAD to false.
 */
package config;

public class ZegoSoundLevelConfig {
    public int millisecond = 100;
    public boolean enableVAD;
}
