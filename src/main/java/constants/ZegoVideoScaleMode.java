/*
 * Video scale modes for ZegoPlayOptions, paired with int codes 0 and 1.
 */
package constants;

public enum ZegoVideoScaleMode {
    DEFAULT(0),
    BILINEAR(1);

    private final int value;

    ZegoVideoScaleMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
