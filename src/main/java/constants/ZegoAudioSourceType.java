/*
 * Audio source kinds for setAudioSource, paired with int codes DEFAULT 0, CUSTOM 1.
 */
package constants;

public enum ZegoAudioSourceType {
    DEFAULT(0),
    CUSTOM(1);

    private final int value;

    ZegoAudioSourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
