/*
 * Mirror modes for setVideoMirrorMode; NO_MIRROR is code 2, while the first mode,
 * ONLY_PREVIEW_MIRROR, is 0.
 */
package constants;

public enum ZegoVideoMirrorMode {
    ONLY_PREVIEW_MIRROR(0),
    BOTH_MIRROR(1),
    NO_MIRROR(2);

    private final int value;

    ZegoVideoMirrorMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
