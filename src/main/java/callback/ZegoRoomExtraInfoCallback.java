/*
 * Single-method callback for setRoomExtraInfo, receiving the request's int error code.
 */
package callback;

public interface ZegoRoomExtraInfoCallback {
    void onRoomExtraInfoResult(int errorCode);
}
