/*
 * Codec filter with a single member, ANY, whose code is 0.
 */
package constants;

public enum ZegoVideoCodecFilter {
    ANY(0);

    private final int value;

    ZegoVideoCodecFilter(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
