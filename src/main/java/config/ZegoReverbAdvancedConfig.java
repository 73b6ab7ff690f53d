/*
 * Float parameters for setReverbAdvancedParam; with no defaults set, every float starts at zero
 * and wetOnly false.
 */
package config;

public class ZegoReverbAdvancedConfig {
    public float roomSize;
    public float reverberance;
    public float damping;
    public boolean wetOnly;
    public float wetGain;
    public float dryGain;
    public float toneLow;
    public float toneHigh;
    public float preDelay;
    public float stereoWidth;
}
