package app.product;

/**
 * The custom EQ's ten bands: centre frequencies in Hz, and the gain range in dB.
 */
public final class EqConstants {
    public static final int[] frequencies = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public static final int MIN_GAIN = -10;
    public static final int MAX_GAIN = 10;
    /** Custom EQs are stored under indices from this one on. */
    public static final int FIRST_CUSTOM_INDEX = 101;

    private EqConstants() {
    }
}
