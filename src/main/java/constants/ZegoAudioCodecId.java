/*
 * Audio codec choices, each paired with the int code that value() returns.
 */
package constants;

public enum ZegoAudioCodecId {
    DEFAULT(0),
    LOW_LATENCY(1);

    private final int value;

    ZegoAudioCodecId(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
