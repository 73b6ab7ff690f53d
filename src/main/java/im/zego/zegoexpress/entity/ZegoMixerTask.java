/*
 * Mixer job for startMixer and stopMixer: an input list that starts empty, plus an all-zero
 * default layout.
 */
package im.zego.zegoexpress.entity;

import android.graphics.Rect;

import java.util.ArrayList;

import config.ZegoMixerInputWrapper;

public class ZegoMixerTask {
    public ArrayList<ZegoMixerInputWrapper> inputList = new ArrayList<ZegoMixerInputWrapper>();
    public Rect defaultLayout = new Rect();
}
