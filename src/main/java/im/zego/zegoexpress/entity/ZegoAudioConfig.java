/*
 * Audio settings for setAudioConfig, defaulting to bitrate 48, a MONO channel and the DEFAULT
 * codec.
 */
package im.zego.zegoexpress.entity;

import constants.ZegoAudioChannel;
import constants.ZegoAudioCodecId;

public class ZegoAudioConfig {
    public int bitrate = 48;
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
    public ZegoAudioCodecId codecID = ZegoAudioCodecId.DEFAULT;
}
