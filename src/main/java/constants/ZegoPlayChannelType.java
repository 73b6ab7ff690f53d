/*
 * Play channel kinds for ZegoPlayOptions, paired with int codes RTC 0, CDN 1.
 */
package constants;

public enum ZegoPlayChannelType {
    RTC(0),
    CDN(1);

    private final int value;

    ZegoPlayChannelType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
