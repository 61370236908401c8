/*
 * One click listener for a crash screen whose action is chosen by mode. Mode 0 opens the
 * activity's drawer, mode 1 shares the crash log as plain text through a system chooser, and any
 * other mode closes the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixvonia.audio.ui.CrashActivity;


public final class CrashActivityClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each instance always performs the same single action.
     */
    public final int mode;
    public final CrashActivity activity;

    public CrashActivityClickListener(CrashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DrawerLayout drawer = this.activity.drawerLayout;
                drawer.openDrawer(8388611);
                break;
            case 1:
                Intent shareDeviceLogIntent = new Intent("android.intent.action.SEND");
                shareDeviceLogIntent.setType("text/plain");
                String crashLog = this.activity.crashLog;
                shareDeviceLogIntent.putExtra("android.intent.extra.TEXT", crashLog);
                // The chooser is created with an empty title.
                this.activity.startActivity(Intent.createChooser(shareDeviceLogIntent, ""));
                break;
            default:
                this.activity.finish();
                break;
        }

    }
}
