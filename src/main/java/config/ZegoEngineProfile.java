/*
 * Engine creation settings read by createEngineFromProfile; scenario starts as GENERAL, other
 * fields unset.
 */
package config;

import android.app.Application;

import constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario = ZegoScenario.GENERAL;
    public Application application;
}
