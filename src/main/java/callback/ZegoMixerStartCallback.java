/*
 * Single-method callback for startMixer, receiving the start request's int error code.
 */
package callback;

public interface ZegoMixerStartCallback {
    void onMixerStartResult(int errorCode);
}
