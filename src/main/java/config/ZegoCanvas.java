/*
 * Mutable target View and display settings given to startPreview and startPlayingStream.
 */
package config;

import android.view.View;

import constants.ZegoViewMode;

public class ZegoCanvas {
    public View view;
    public ZegoViewMode viewMode;
    public int backgroundColor;
    public boolean alphaBlend;
}
