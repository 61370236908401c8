package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixvonia.audio.ui.MoreSettingActivity;

import java.io.File;

import app.events.DispatchRunnable;
import app.fileio.Logger;
import app.logcat.LogcatExporter;
import util.ScreenUtils;

/**
 * Long press on MoreSettingActivity's title: shares the app's current log file
 * (DispatchRunnable kind 7 builds the share intent). The file is handed out through the app's
 * FileProvider (authority {@code <package>.luckProvider}).
 */
public final class MoreSettingLongClickListener implements View.OnLongClickListener {
    public final MoreSettingActivity activity;

    public MoreSettingLongClickListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        File file = LogcatExporter.instance.logFile;
        if (file == null || !file.exists()) {
            ScreenUtils.showToast(activity, "no log file");
            return true;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".luckProvider", file);
            new DispatchRunnable(activity, 7, uri).run();
        } catch (IllegalArgumentException e) {
            Logger.warn("MoreSettingActivity", "log export failed: " + e.getMessage());
        }
        return true;
    }
}
