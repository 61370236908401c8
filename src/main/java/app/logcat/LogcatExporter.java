/*
 * Keeps process-wide state for exporting this app's logcat output to a dated text file under the
 * app's external files directory. start fills in the directory, file, header and session stamp,
 * marks the exporter running, then hands itself to a background task on a single-thread executor.
 * The fields are volatile so that task can read what start wrote. formatLogLine turns one logcat
 * line into a fixed-width row that lines up with the column titles the header ends with.
 */
package app.logcat;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.listeners.BackgroundTaskRunnable;

/**
 * 应用运行过程中的 logcat 日志导出。
 */
public final class LogcatExporter {

    public static final LogcatExporter instance = new LogcatExporter();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public volatile boolean running;

    public volatile File logFile;

    public volatile File logDir;

    public volatile String header;

    public volatile String sessionStamp;

    public volatile Process logProcess;

    public final File getLogFile(Context context) {
        File dir = logDir;
        // Falls back to the default directory when start has not set logDir; with no logDir and a
        // null context it returns null.
        if (dir == null && context != null) {
            dir = new File(context.getExternalFilesDir(null), "logs/logcat");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (dir == null) {
            return null;
        }
        // The date stamp is taken on every call, so once the day changes this name can differ from
        // logFile, which start fixed.
        return new File(dir, "app_logcat_" + currentDateStamp() + ".txt");
    }

    /**
     * Synchronized so that callers on different threads take turns using the shared
     * fileDateFormat.
     */
    public static synchronized String currentDateStamp() {
        return fileDateFormat.format(new Date());
    }

    /**
     * The column titles at the end match the widths used in formatLogLine: 23 characters for time,
     * 5 for level and 32 for tag, each followed by " | ".
     */
    public static String buildHeader(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("========================================\n");
        builder.append(" Example Audio App Log\n");
        builder.append("========================================\n");

        builder.append("Export source : ").append("App process logcat").append('\n');
        builder.append("Package       : ").append(context.getPackageName()).append('\n');
        builder.append("App version   : ").append("1.0.81 (100081)").append('\n');

        builder.append("Device        : ").append(Build.BRAND).append(" ").append(Build.MODEL).append('\n');
        builder.append("Android       : ").append(Build.VERSION.RELEASE)
               .append(" (API ").append(Build.VERSION.SDK_INT).append(")").append('\n');
        builder.append("Started at    : ").append(timestampFormat.format(new Date())).append('\n');
        builder.append("Process id    : ").append(android.os.Process.myPid()).append('\n');

        builder.append("========================================\n");
        builder.append("Time                    | Level | Tag                              | Message\n");
        builder.append("------------------------+-------+----------------------------------+------------------------------");
        builder.append('\n');
        return builder.toString();
    }

    /**
     * Returns without doing anything if the exporter is already running, the context is null or
     * the directory cannot be created; running stays false in those cases, so a later call can try
     * again.
     */
    public final synchronized void start(Context context) {
        if (running || context == null) return;

        logDir = new File(context.getExternalFilesDir(null), "logs/logcat");

        if (!logDir.exists() && !logDir.mkdirs()) {
            return;
        }

        sessionStamp = currentDateStamp();
        logFile = new File(logDir, "app_logcat_" + sessionStamp + ".txt");
        header = buildHeader(context);

        // Set only after the file, header and stamp are assigned, so code that sees running as
        // true finds them filled in.
        running = true;

        executor.execute(new BackgroundTaskRunnable(4, this));
    }

    /**
     * Matches "MM-dd HH:mm:ss.SSS pid tid level tag: message". Group 1 is month-day, group 2 is
     * the time, the pid and tid are skipped, group 3 is the level letter, group 4 is the tag up to
     * the first colon, and group 5 is the rest of the line.
     */
    public static final Pattern logLinePattern = Pattern.compile(
            "^(\\d{2}-\\d{2})\\s+(\\d{2}:\\d{2}:\\d{2}\\.\\d{3})\\s+\\d+\\s+\\d+\\s+([VDIWEAF])\\s+([^:]+):\\s?(.*)$");

    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    public static String formatLogLine(String line) {
        Matcher matcher = logLinePattern.matcher(line);
        if (!matcher.matches()) {
            // Lines that do not match keep blank time, level and tag columns and go whole into the
            // message column.
            return "                         |       |                                  | ".concat(line);
        }

        // Logcat lines carry no year, so the current year is put in front.
        String year = yearFormat.format(new Date());
        String time = year + "-" + matcher.group(1) + " " + matcher.group(2);
        String level = matcher.group(3);
        // The pattern admits only these seven letters, so every matched level gets a name.
        // "ASSERT" and "FATAL" are longer than the 5-character field, and %-5s does not truncate
        // them.
        switch (level) {
            case "V":
                level = "VERB";
                break;
            case "D":
                level = "DEBUG";
                break;
            case "I":
                level = "INFO";
                break;
            case "W":
                level = "WARN";
                break;
            case "E":
                level = "ERROR";
                break;
            case "A":
                level = "ASSERT";
                break;
            case "F":
                level = "FATAL";
                break;
        }

        String tag = matcher.group(4).trim();
        // A 40-character tag becomes its first 29 characters plus "...", which is exactly 32 and
        // fills the column.
        if (tag.length() > 32) {
            tag = tag.substring(0, 29) + "...";
        }
        String message = matcher.group(5);

        // Locale.US keeps the padding and text the same whatever the device locale.
        return String.format(Locale.US, "%-23s | %-5s | %-32s | %s", time, level, tag, message);
    }
}
