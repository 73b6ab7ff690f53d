/*
 * One mixer input: a stream ID plus a layout starting as an all-zero Rect.
 */
package config;

import android.graphics.Rect;

public class ZegoMixerInputWrapper {
    public String streamID;
    public Rect layout = new Rect();

    public ZegoMixerInputWrapper(String streamID) {
        this.streamID = streamID;
    }
}
