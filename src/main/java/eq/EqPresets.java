package eq;

/** EQ preset values. */
public final class EqPresets {
    /** Flat curve: 0 dB on each of the ten bands. */
    public static final float[] DEFAULT_GAINS = new float[10];

    private EqPresets() {
    }
}
