package tasks;

import java.io.File;

import app.fileio.Logger;

/**
 * A job on {@link Logger#executor} for the log directory. Kind 1 (queued by App at start-up) removes the day
 * files in {@link Logger#logDir} that are older than {@link #KEEP_DAYS} days, so the directory does not grow
 * without end.
 */
public final class LogTask implements Runnable {
    /** How many days of log files are kept. */
    public static final int KEEP_DAYS = 7;

    public final int kind;

    public LogTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            pruneOldFiles(Logger.logDir, System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000);
        }
    }

    /** Deletes the plain files in {@code dir} last written before {@code before}; returns how many went. */
    public static int pruneOldFiles(File dir, long before) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        int deleted = 0;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < before && file.delete()) {
                deleted++;
            }
        }
        if (deleted > 0) {
            Logger.info("LogTask", "deleted " + deleted + " log files older than " + KEEP_DAYS + " days");
        }
        return deleted;
    }
}
