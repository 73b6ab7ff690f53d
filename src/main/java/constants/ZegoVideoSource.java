/*
 * Video source kinds for setVideoSource, paired with codes CAMERA 0, CUSTOM 1.
 */
package constants;

public enum ZegoVideoSource {
    CAMERA(0),
    CUSTOM(1);

    private final int value;

    ZegoVideoSource(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
