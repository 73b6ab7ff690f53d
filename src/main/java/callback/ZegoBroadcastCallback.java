/*
 * Single-method callback for sendBroadcastMessage, receiving the request's int error code.
 */
package callback;

public interface ZegoBroadcastCallback {
    void onBroadcastMessageResult(int errorCode);
}
