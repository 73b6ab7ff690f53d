/*
 * Channel layouts whose codes equal their channel counts: MONO 1, STEREO 2.
 */
package constants;

public enum ZegoAudioChannel {
    MONO(1),
    STEREO(2);

    private final int value;

    ZegoAudioChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
