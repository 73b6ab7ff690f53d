/*
 * Voice changer presets for setVoiceChangerPreset; NONE is code 0, the presets follow from 1.
 */
package constants;

public enum ZegoVoiceChangerPreset {
    NONE(0),
    MEN_TO_WOMEN(1),
    WOMEN_TO_MEN(2);

    private final int value;

    ZegoVoiceChangerPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
