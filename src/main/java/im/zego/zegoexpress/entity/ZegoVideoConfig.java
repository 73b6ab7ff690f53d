/*
 * Video settings kept per publish channel; encoding defaults to 360 wide by 640 high with the
 * DEFAULT codec.
 */
package im.zego.zegoexpress.entity;

import constants.ZegoVideoCodecId;

public class ZegoVideoConfig {
    public int encodeWidth = 360;
    public int encodeHeight = 640;
    public ZegoVideoCodecId codecID = ZegoVideoCodecId.DEFAULT;
}
