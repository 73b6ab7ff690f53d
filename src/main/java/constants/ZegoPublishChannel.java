/*
 * Publish channels that key per-channel calls; MAIN is code 0, AUX code 1.
 */
package constants;

public enum ZegoPublishChannel {
    MAIN(0),
    AUX(1);

    private final int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
