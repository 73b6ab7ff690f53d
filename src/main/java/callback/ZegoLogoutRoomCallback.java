/*
 * Callback shared by logoutRoom and logoutAllRooms, receiving an int error code.
 */
package callback;

public interface ZegoLogoutRoomCallback {
    void onLogoutResult(int errorCode);
}
