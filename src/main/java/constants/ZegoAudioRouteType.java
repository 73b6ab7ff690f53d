/*
 * Audio output routes, each paired with an int code. fromValue maps a code back by scanning
 * values() in order, so fromValue(1) gives HEADPHONE, while any code other than 0, 1 or 2, such as
 * 5, gives null.
 */
package constants;

public enum ZegoAudioRouteType {
    SPEAKER(0),
    HEADPHONE(1),
    RECEIVER(2);

    private final int value;

    ZegoAudioRouteType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioRouteType fromValue(int value) {
        for (ZegoAudioRouteType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
