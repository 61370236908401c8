/*
 * Handles the two buttons of PrivacyDialog. Action 0 records consent and moves on from the splash
 * screen, and any other action closes the splash screen.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.SplashActivity;

import app.prefs.PrefsHolder;
import app.ui.listeners.ParserCallbackAdapter;

public final class PrivacyClickListener implements View.OnClickListener {

    public final int action;
    public final PrivacyDialog owner;

    public PrivacyClickListener(PrivacyDialog privacyDialog, int i1) {
        this.action = i1;
        this.owner = privacyDialog;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialog privacyDialog = this.owner;
        switch (this.action) {
            case 0:
                ParserCallbackAdapter presenter = privacyDialog.presenter;
                // Consent is written under is_agree_policy with apply(), which updates memory at
                // once and disk in the background, before the SDK is initialised.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) PrefsHolder.getInstance().editor;
                editor.putBoolean("is_agree_policy", true);
                editor.apply();
                int i = SplashActivity.DEFAULT_FLAG;
                SplashActivity splashActivity = (SplashActivity) presenter.target;
                splashActivity.initSdk();
                // The next screen is started before finish(), so the splash activity closes after
                // handing over.
                com.blankj.utilcode.util.ActivityUtils.startActivity(splashActivity, DeviceListActivity.class);
                splashActivity.finish();
                return;
            // Declining saves nothing and only finishes the splash activity.
            default:
                ((SplashActivity) privacyDialog.presenter.target).finish();
                return;
        }
    }
}
