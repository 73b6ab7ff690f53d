/*
 * Result of getNetworkTimeInfo, holding one timestamp field that starts at 0.
 */
package im.zego.zegoexpress.entity;

public class ZegoNetworkTimeInfo {
    public long timestamp;
}
