/*
 * Empty parameter object passed to setReverbEchoParam; it carries no fields.
 */
package im.zego.zegoexpress.entity;

public class ZegoReverbEchoParam {
}
