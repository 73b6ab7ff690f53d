/*
 * Engine scenarios for createEngine and ZegoEngineProfile, paired with codes 0 to 2.
 */
package constants;

public enum ZegoScenario {
    GENERAL(0),
    COMMUNICATION(1),
    LIVE(2);

    private final int value;

    ZegoScenario(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
