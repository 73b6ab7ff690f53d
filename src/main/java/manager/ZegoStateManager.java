package manager;

public class ZegoStateManager {
    /**
     * Nothing keeps state here yet, so there is nothing to drop.
     */
    public static void reset() {
    }
}
