/*
 * Video codec IDs; UNKNOWN takes code 100 instead of following on from 1.
 */
package constants;

public enum ZegoVideoCodecId {
    DEFAULT(0),
    H265(1),
    UNKNOWN(100);

    private final int value;

    ZegoVideoCodecId(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
