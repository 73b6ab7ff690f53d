/*
 * Single-method handler receiving the int error code from starting screen capture.
 */
package capture;

public interface ZegoScreenCaptureEventHandler {
    void onStartCaptureCallback(int errorCode);
}
