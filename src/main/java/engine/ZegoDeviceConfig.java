/*
 * Empty config held by ZegoDeviceManager and passed through setDeviceConfig and getDeviceConfig.
 */
package engine;

public class ZegoDeviceConfig {
}
