/*
 * Engine start-up settings. EngineLifecycleTest shows initEngineConfig sending the log path, the
 * log size and advancedConfig as key=value; pairs.
 */
package im.zego.zegoexpress.entity;

import java.util.HashMap;

import engine.ZegoLogConfig;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<String, String>();
    public String nativeLibraryPath;
    public ZegoLogConfig logConfig = new ZegoLogConfig();
}
