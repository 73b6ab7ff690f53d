/*
 * Empty config used by ZegoPlayOptions.cdnConfig and by enablePublishDirectToCDN.
 */
package im.zego.zegoexpress.entity;

public class ZegoCDNConfig {
}
