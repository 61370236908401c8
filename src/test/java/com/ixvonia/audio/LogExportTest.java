package com.ixvonia.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.ixvonia.audio.ui.MoreSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.TimeZone;
import java.util.concurrent.Future;

import app.logcat.LogcatExporter;

/**
 * Job 22: the logcat export (App starts it; the logcat stand-in in stubs/bin prints the lines of LOGCAT_BUFFER)
 * writes the day's file and rolls over at a date change; a long press on the More settings title shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogExportTest {
    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static void awaitText(File file, String text) throws Exception {
        for (int i = 0; i < 300 && !read(file).contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(file + " has " + text + ": " + read(file), read(file).contains(text));
    }

    private static void log(Path buffer, String line) throws Exception {
        Files.write(buffer, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }

    @Test
    public void exportWritesDailyFilesRollsOverAndShares() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        LogcatExporter exporter = LogcatExporter.instance;
        Path buffer = Paths.get(System.getenv("LOGCAT_BUFFER"));
        // Stop the export App.onCreate started (the exporter lives for the process), then start it afresh on an
        // empty buffer, on a clock where "today" is the day of UTC-12. A task that had not yet stored its logcat
        // process when onTerminate ran goes on reading it, so onTerminate is repeated until the exporter is idle.
        Future<?> idle = exporter.executor.submit(() -> { });
        while (!idle.isDone()) {
            app.onTerminate();
            Thread.sleep(50);
        }
        Files.write(buffer, new byte[0]);
        TimeZone zone = LogcatExporter.fileDateFormat.getTimeZone();
        LogcatExporter.fileDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-12:00"));
        try {
            exporter.start(app);
            File first = exporter.logFile;
            assertEquals("app_logcat_" + LogcatExporter.currentDateStamp() + ".txt", first.getName());
            log(buffer, "I/ExportTest: first line");
            awaitText(first, "first line");
            assertTrue(read(first).startsWith("========================================\n Example Audio App Log"));
            assertTrue(read(first), read(first).matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} +\\| INFO  \\| ExportTest +\\| first line\n.*"));

            // The date changes (UTC+14 is always a later day than UTC-12): the next line opens the new day's file.
            LogcatExporter.fileDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+14:00"));
            log(buffer, "E/ExportTest: second line");
            File second = new File(exporter.logDir, "app_logcat_" + LogcatExporter.currentDateStamp() + ".txt");
            assertNotEquals(first, second);
            awaitText(second, "second line");
            assertTrue(read(second).contains("Example Audio App Log"));
            assertFalse(read(first).contains("second line"));
            assertEquals(second, exporter.logFile);

            // Sharing: a long press on the title hands the current file to a chooser through the FileProvider.
            MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
            more.findViewById(R.id.tv_title).performLongClick();
            ShadowLooper.idleMainLooper();
            Intent chooser = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // (Not closed: closing a ParcelFileDescriptor stream needs java.io opened to Robolectric.)
            InputStream in = more.getContentResolver().openInputStream(uri);
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("second line"));
        } finally {
            LogcatExporter.fileDateFormat.setTimeZone(zone);
            app.onTerminate();
        }
    }
}
