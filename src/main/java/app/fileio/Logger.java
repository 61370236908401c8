package app.fileio;

import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's logger: every call goes to logcat, and while {@link #enabled} is set and {@link #logDir} is known
 * the line is also appended, with the time, to the day's file in {@link #logDir} (written on {@link #executor}).
 */
public final class Logger {

    /** Flag bit of {@link #log(int, String, Object)}: write to logcat. */
    public static final int LOGCAT = 8;
    /** Flag bit of {@link #log(int, String, Object)}: write to the log file. */
    public static final int FILE = 4;

    public static volatile boolean enabled;
    public static volatile File logDir;
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private static final ThreadLocal<String> nextTag = new ThreadLocal<>();

    private Logger() {
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
        toFile("D", tag, msg, null);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
        toFile("I", tag, msg, null);
    }

    public static void warn(String tag, Object msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, Object msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
        toFile("W", tag, msg, tr);
    }

    public static void error(String tag, Object msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        toFile("E", tag, msg, tr);
    }

    /** Logs to logcat and to the file. */
    public static void log(String tag, Object msg) {
        log(LOGCAT | FILE, tag, msg);
    }

    /** Logs to the outputs whose bits are set in {@code flags} ({@link #LOGCAT}, {@link #FILE}). */
    public static void log(int flags, String tag, Object msg) {
        if ((flags & LOGCAT) != 0) {
            Log.d(tag, String.valueOf(msg));
        }
        if ((flags & FILE) != 0) {
            toFile("D", tag, msg, null);
        }
    }

    /** Sets the tag of the calling thread's next trace line (see {@link #takeTag()}). */
    public static void tag(String tag) {
        nextTag.set(tag);
    }

    /** Returns and clears the tag set by {@link #tag(String)} on this thread, or null. */
    public static String takeTag() {
        String tag = nextTag.get();
        nextTag.remove();
        return tag;
    }

    /** Upper-case hex of the bytes, with a space between bytes when {@code spaced}; "" for null. */
    public static String toHex(byte[] data, boolean spaced) {
        return app.util.ByteUtil.toHex(data, spaced);
    }

    private static void toFile(String level, String tag, Object msg, Throwable tr) {
        final File dir = logDir;
        if (!enabled || dir == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        StringBuilder line = new StringBuilder();
        line.append('【').append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)))
                .append('】').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (tr != null) {
            line.append(Log.getStackTraceString(tr)).append('\n');
        }
        final String text = line.toString();
        final File file = new File(dir, "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now)) + ".txt");
        executor.execute(() -> {
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(text);
            } catch (IOException e) {
                Log.e("Logger", "write " + file + " failed", e);
            }
        });
    }
}
