/*
 * Named reverb presets for setReverbPreset; NONE is code 0, the presets follow from 1.
 */
package constants;

public enum ZegoReverbPreset {
    NONE(0),
    SOFT_ROOM(1),
    LARGE_ROOM(2);

    private final int value;

    ZegoReverbPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
