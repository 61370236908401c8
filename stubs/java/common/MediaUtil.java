// Stands in for ExoPlayer's Util.SDK_INT.
package common;

public final class MediaUtil {
    public static final int sdkInt = com.google.android.exoplayer2.util.Util.SDK_INT;

    private MediaUtil() {
    }
}
