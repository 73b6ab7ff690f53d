/*
 * Single-method callback for loginRoom, receiving the login's int error code.
 */
package callback;

public interface ZegoLoginRoomCallback {
    void onLoginResult(int errorCode);
}
