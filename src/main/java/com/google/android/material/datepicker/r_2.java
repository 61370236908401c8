package com.google.android.material.datepicker;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvonia.audio.ui.DeviceAddActivity;
import com.ixvonia.audio.ui.ServicesActivity;
import com.ixvonia.audio.ui.SplashActivity;

import app.prefs.PrefsHolder;

/**
 * The app's click holder that sits under this package name (kind, target). 4: back on
 * DeviceAddActivity; 5: back on ServicesActivity; 7: "go" on SplashActivity: skips the wait once
 * the privacy policy is agreed; 9: cancel of EditDialog; 10: cancel of WhiteNoiseDialog.
 */
public final class r_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public r_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                ((DeviceAddActivity) target).finish();
                break;
            case 5:
                ((ServicesActivity) target).finish();
                break;
            case 7: {
                SplashActivity activity = (SplashActivity) target;
                if (((SharedPreferences) PrefsHolder.getInstance().preferences).getBoolean("is_agree_policy", false)) {
                    activity.handler.removeCallbacks(activity.goMainRunnable);
                    activity.goMainRunnable.run();
                }
                break;
            }
            case 9:
            case 10:
                ((DialogFragment) target).dismiss();
                break;
            default:
                break;
        }
    }
}
