/*
 * Options for startPlayingStream. Only cdnUrl has an explicit default, an empty string; the other
 * reference fields start null, and playMode starts at 0.
 */
package config;

import constants.ZegoPlayChannelType;
import constants.ZegoPlayProtocol;
import constants.ZegoVideoCodecId;
import constants.ZegoVideoScaleMode;
import im.zego.zegoexpress.entity.ZegoCDNConfig;

public class ZegoPlayOptions {
    public String cdnUrl = "";
    public ZegoCDNConfig cdnConfig;
    public ZegoPlayProtocol protocol;
    public ZegoVideoScaleMode scaleMode;
    public ZegoVideoCodecId videoCodecID;
    public ZegoPlayChannelType channelType;
    public int playMode;
}
