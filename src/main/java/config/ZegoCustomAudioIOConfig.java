/*
 * Settings for enableCustomAudioIO; the source type starts as CUSTOM, not DEFAULT.
 */
package config;

import constants.ZegoAudioSourceType;

public class ZegoCustomAudioIOConfig {
    public ZegoAudioSourceType sourceType = ZegoAudioSourceType.CUSTOM;
}
