/*
 * Single-method callback for sendCustomerMessage, receiving the request's int error code.
 */
package callback;

public interface ZegoCustomerMessageCallback {
    void onCustomerMessageResult(int errorCode);
}
