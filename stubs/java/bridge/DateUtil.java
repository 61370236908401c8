// Stand-in for PictureSelector's DateUtils date formatting used when a camera image is written to MediaStore.
package bridge;

public final class DateUtil {
    private DateUtil() {
    }

    /** The MediaStore "datetaken" value: the time in milliseconds, as text. */
    public static String formatDate(long millis) {
        return String.valueOf(millis);
    }
}
