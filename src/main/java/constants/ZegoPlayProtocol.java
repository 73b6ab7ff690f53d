/*
 * Play transport protocols, paired with int codes TCP 0 and QUIC 1.
 */
package constants;

public enum ZegoPlayProtocol {
    TCP(0),
    QUIC(1);

    private final int value;

    ZegoPlayProtocol(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
