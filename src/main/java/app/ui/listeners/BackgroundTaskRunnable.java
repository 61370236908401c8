/*
 * A single Runnable that runs one of several unrelated tasks picked by mode. Mode 0 leaves the
 * splash screen for the device list, mode 1 acts on a coroutine worker, mode 2 drives a side
 * sheet's settle step, and mode 3 raises the thread priority and runs a wrapped Runnable. Mode 4
 * copies this process's logcat into daily files, and any other mode reports a playback error for
 * the last playlist item. Each mode casts target to its own type, so mode and target must match or
 * run throws ClassCastException.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.work.CoroutineWorker;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.SplashActivity;

import com.google.common.collect.ImmutableList;
import futures.WorkerStoppedState;
import app.logcat.LogcatExporter;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import playback.PlaybackController;
import playback.PlaybackError;
import player.PlayerHolder;
import queue.PlaylistState;
import sheet.SideSheetHideTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BackgroundTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public BackgroundTaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Ignores its three numeric arguments and always selects mode 5, the playback-error branch,
     * with the given holder.
     */
    public BackgroundTaskRunnable(PlayerHolder holder, int ignoredInt, long ignoredLong, long ignoredSecondLong) {
        this.mode = 5;
        this.target = holder;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Activity activity = (SplashActivity) target;

                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceListActivity.class);

                // Finishing after starting the next activity removes the splash screen from the
                // back stack.
                activity.finish();
                break;
            case 1:

                CoroutineWorker coroutineWorker = (CoroutineWorker) target;
                // The call below is made only when the checked value is a WorkerStoppedState;
                // otherwise this mode does nothing.
                if (coroutineWorker.f.a instanceof WorkerStoppedState) {
                    coroutineWorker.e.b(null);
                }

                break;
            case 2:

                SideSheetHideTask task = (SideSheetHideTask) target;
                // Cleared first, so the flag is false on every path out of this case.
                task.settlingPosted = false;
                SideSheetBehavior sideSheet = (SideSheetBehavior) task.behavior;
                // While settling continues, settleTo is called again with the same target state.
                // Once it stops, r is called with that state only if h equals 2.
                if (sideSheet.i != null && sideSheet.i.continueSettling()) {
                    task.settleTo(task.targetState);
                } else {
                    if (sideSheet.h == 2) {
                        sideSheet.r(task.targetState);
                    }

                }
                break;
            case 3:
                try {
                    // Any failure to change the priority is swallowed, so the wrapped Runnable
                    // still runs.
                    android.os.Process.setThreadPriority(-1);
                } catch (Throwable ignored) {
                }

                Runnable run = (Runnable) target;
                run.run();
                break;
            case 4:

                LogcatExporter logger = (LogcatExporter) target;

                Process proc = null;

                {
                    try {
                        // Reads logcat for this process id only, in threadtime format, with stderr
                        // merged into stdout so that one reader sees everything.
                        proc = (new ProcessBuilder("logcat", "--pid=" + android.os.Process.myPid(), "-v", "threadtime"))
                                .redirectErrorStream(true).start();

                        // Published on the exporter while the loop runs, and cleared in the
                        // finally block.
                        logger.logProcess = proc;

                        Charset charset = StandardCharsets.UTF_8;
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), charset))) {
                            // Opens the file in append mode and writes the header at the start of
                            // every opened stream, so a reused file gets one header per session.
                            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(logger.logFile, true), charset);

                            writer.write(logger.header);
                            writer.flush();

                            try {
                                // readLine blocks, so a cleared running flag is only seen after
                                // the next line arrives or logcat closes its output.
                                while (logger.running) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }

                                    // Roll over to a new file when the date stamp changes.
                                    String curDate = LogcatExporter.currentDateStamp();
                                    // On a change, the current writer is closed and a new
                                    // append-mode writer for app_logcat_<stamp>.txt in logDir
                                    // takes over, starting with the header.
                                    if (!curDate.equals(logger.sessionStamp)) {
                                        writer.close();

                                        logger.sessionStamp = curDate;

                                        File newLogFile = new File(logger.logDir, "app_logcat_" + curDate + ".txt");

                                        logger.logFile = newLogFile;

                                        OutputStreamWriter newWriter = new OutputStreamWriter(new FileOutputStream(logger.logFile, true), StandardCharsets.UTF_8);

                                        newWriter.write(logger.header);
                                        newWriter.flush();
                                        writer = newWriter;
                                    }

                                    writer.write(LogcatExporter.formatLogLine(line));

                                    // Char 10 is a newline. Flushing after every line keeps the
                                    // file current if the process is killed.
                                    writer.write(10);
                                    writer.flush();
                                }
                            } finally {
                                writer.close();
                            }
                        }

                    } catch (IOException e) {
                        // An I/O error stops the exporter by clearing running.
                        logger.running = false;
                    } finally {
                        if (proc != null) {
                            // Destroying the process on every exit path keeps logcat from
                            // outliving the loop.
                            proc.destroy();
                        }

                        logger.logProcess = null;
                    }
                    break;
                }
            default:
                PlayerHolder holder = (PlayerHolder) target;
                PlaybackController controller = holder.controller;

                PlaylistState playlist = controller.playlist;

                MediaPeriodId track = null;
                // track stays null for an empty playlist, so buildEvent receives null in that
                // case.
                if (!((ImmutableList) playlist.items).isEmpty()) {
                    ImmutableList list = (ImmutableList) playlist.items;

                    Object last;
                    if (list != null) {
                        if (list.isEmpty()) {
                            throw new NoSuchElementException();
                        }

                        // Takes the last element by index; for a three-item list that is index 2.
                        last = list.get(list.size() - 1);
                    } else {
                        Iterator iterator = list.iterator();

                        while (true) {
                            last = iterator.next();
                            if (!iterator.hasNext()) {
                                break;
                            }
                        }
                    }

                    track = (MediaPeriodId) last;
                }

                controller.sendEvent(controller.buildEvent(track), 1006, new PlaybackError(6));
        }

    }
}
