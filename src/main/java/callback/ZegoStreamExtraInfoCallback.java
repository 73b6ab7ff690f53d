/*
 * Single-method callback for setStreamExtraInfo, receiving the request's int error code.
 */
package callback;

public interface ZegoStreamExtraInfoCallback {
    void onStreamExtraInfoResult(int errorCode);
}
