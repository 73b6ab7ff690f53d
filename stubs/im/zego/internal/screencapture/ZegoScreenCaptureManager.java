/*
 * Stand-in for the optional screen-capture module, which captures the device's screen and can't
 * be had here. It only keeps whether a capture runs and answers its handler.
 */
package im.zego.internal.screencapture;

import android.content.Context;

import capture.ZegoScreenCaptureEventHandler;

public class ZegoScreenCaptureManager {
    private static ZegoScreenCaptureEventHandler eventHandler;
    private static boolean capturing;

    public static synchronized void setEventHandler(ZegoScreenCaptureEventHandler handler) {
        eventHandler = handler;
    }

    public static synchronized void startScreenCapture(Context context) {
        int errorCode = capturing ? -2 : 0;
        capturing = true;
        if (eventHandler != null) {
            eventHandler.onStartCaptureCallback(errorCode);
        }
    }

    public static synchronized void stopScreenCapture() {
        capturing = false;
    }
}
