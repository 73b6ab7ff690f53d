/*
 * Holds the single pitch value given to setVoiceChangerParam, starting at 0.
 */
package config;

public class ZegoVoiceChangerConfig {
    public float pitch;
}
