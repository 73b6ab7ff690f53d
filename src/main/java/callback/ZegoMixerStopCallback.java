/*
 * Single-method callback for stopMixer, receiving the stop request's int error code.
 */
package callback;

public interface ZegoMixerStopCallback {
    void onMixerStopResult(int errorCode);
}
