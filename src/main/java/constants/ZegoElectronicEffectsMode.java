/*
 * Modes for setElectronicEffects, each paired with the int code that value() returns.
 */
package constants;

public enum ZegoElectronicEffectsMode {
    MAJOR(0),
    MINOR(1);

    private final int value;

    ZegoElectronicEffectsMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
