package bluetooth2;

import android.app.Application;
import com.blankj.utilcode.util.LanguageUtils;
import java.util.Arrays;
import java.util.Locale;

/** The app's language and Application, and the unsigned-byte readers of the GAIA frames. */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    /** The running Application. */
    public static Application getApplication() {
        return com.bumptech.glide.e_2.a;
    }

    /**
     * The language the app shows: the one applied in the app's settings, else the locale of the app's
     * resources. Its language may be empty, in which case callers fall back to the system locale.
     */
    public static Locale getLocale() {
        Locale applied = LanguageUtils.getAppliedLanguage();
        if (applied != null) {
            return applied;
        }
        Application app = getApplication();
        if (app == null) {
            return Locale.getDefault();
        }
        return app.getResources().getConfiguration().getLocales().get(0);
    }

    /** The unsigned byte at {@code offset}, or {@code defaultValue} when the offset is outside the data. */
    public static int getInt(int offset, int defaultValue, byte[] data) {
        if (data == null || offset < 0 || offset >= data.length) {
            return defaultValue;
        }
        return data[offset] & 0xFF;
    }

    /** The unsigned big-endian 16-bit value at {@code offset}; -1 when the data is too short. */
    public static int toUInt16(int offset, byte[] data) {
        if (data == null || offset < 0 || offset + 1 >= data.length) {
            return -1;
        }
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /** The bytes of {@code data} from {@code offset} to the end; empty when the offset is past the end. */
    public static byte[] subArray(int offset, byte[] data) {
        if (data == null || offset >= data.length) {
            return new byte[0];
        }
        return Arrays.copyOfRange(data, Math.max(offset, 0), data.length);
    }

    /** {@code value} as "0x" and four upper-case hex digits. */
    public static String toHex(int value) {
        return String.format(Locale.US, "0x%04X", value & 0xFFFF);
    }
}
