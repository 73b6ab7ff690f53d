/*
 * Stream sizes for setPlayStreamVideoType, paired with codes DEFAULT 0, SMALL 1, BIG 2.
 */
package constants;

public enum ZegoVideoStreamType {
    DEFAULT(0),
    SMALL(1),
    BIG(2);

    private final int value;

    ZegoVideoStreamType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
