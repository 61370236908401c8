package app.permission;

import android.content.Intent;

import app.callback2.CallbackHolder;

/** Starts a screen for a result through the holder of the launching activity. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void startForResult(CallbackHolder holder, Intent intent, int requestCode) {
        holder.startActivityForResult2(intent, requestCode);
    }
}
