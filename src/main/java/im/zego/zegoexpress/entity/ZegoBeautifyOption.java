/*
 * Empty settings object passed to setBeautifyOption with a publish channel.
 */
package im.zego.zegoexpress.entity;

public class ZegoBeautifyOption {
}
