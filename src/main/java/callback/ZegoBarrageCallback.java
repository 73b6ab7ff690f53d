/*
 * Single-method callback for sendBarrageMessage, receiving the request's int error code.
 */
package callback;

public interface ZegoBarrageCallback {
    void onBarrageMessageResult(int errorCode);
}
