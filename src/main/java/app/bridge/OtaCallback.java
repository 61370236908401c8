package app.bridge;

import android.app.Activity;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import java.util.HashMap;

import app.device.BondStateReceiver;
import app.fileio.Logger;
import util.ScreenUtils;

/**
 * Progress of a firmware upgrade: onStart, onProgress(percent), onFinish and onError(code). The
 * other spellings the upgrade paths use (notifyStatus, notifyProgress, notifyFinished, setProgress,
 * onStarted, onResult) report through these four.
 *
 * The kind says what the instance serves: 0 reports to the OtaActivity given as owner; 10 is the
 * shared table of devices waiting for a bond result (map, keyed by classic MAC, served by the
 * BondStateReceiver in value); 14 is the
 * connection request's UUID-fetch holder (owner = request, argument = App). A subclass may
 * override the four callbacks instead.
 */
public class OtaCallback {
    public static final int SCREEN = 0;

    public final int kind;
    public final Object owner;
    public final Object argument;
    public final HashMap<String, Object> map = new HashMap<>();
    public final HashMap<String, Object> callbacks = map;
    public Object client;
    public Object host;
    /** Kind 10: the bond-state receiver that works through map; App registers it. */
    public Object value;

    public OtaCallback() {
        this(-1, null, null);
    }

    public OtaCallback(int kind) {
        this(kind, null, null);
    }

    public OtaCallback(int kind, Object owner) {
        this(kind, owner, null);
    }

    public OtaCallback(Object owner, int kind, Object argument) {
        this(kind, owner, argument);
    }

    public OtaCallback(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        if (kind == 10) {
            this.value = new BondStateReceiver(this);
        }
    }

    public void onStart() {
        Logger.log("OtaCallback", "onStart");
        OtaActivity activity = screen();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                activity.upgradeViewModel.autoConnect = true;
                closeTip(activity);
                showProgress(activity, 0);
            });
        }
    }

    public void onProgress(int progress) {
        OtaActivity activity = screen();
        if (activity != null) {
            activity.runOnUiThread(() -> showProgress(activity, progress));
        }
    }

    public void onFinish() {
        Logger.log("OtaCallback", "onFinish");
        OtaActivity activity = screen();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                activity.upgradeViewModel.autoConnect = false;
                closeTip(activity);
                showProgress(activity, 100);
                activity.binding.tvUpgradeTip.setText(activity.getString(R.string.upgrade_success));
                ScreenUtils.showToast(activity, activity.getString(R.string.upgrade_success));
            });
        }
    }

    /**
     * Codes: 1 nothing to download, 3 download failed, 4 upgrade failed, 5 low battery, 8 to 14
     * refusals reported by the device (8 refused, 9 timeout, 10 TWS lost, 11 data reader, 12 same
     * firmware, 13 key mismatch, 14 CRC).
     */
    public void onError(int code) {
        Logger.log("OtaCallback", "onError " + code);
        OtaActivity activity = screen();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                activity.upgradeViewModel.autoConnect = false;
                closeTip(activity);
                String text = activity.getString(code == 5 ? R.string.upgrade_low_battery : R.string.upgrade_failed);
                activity.binding.tvUpgradeTip.setText(text + " (" + code + ")");
                activity.binding.pbUpdate.setEnabled(true);
                ScreenUtils.showToast(activity, text);
            });
        }
    }

    public final void notifyStatus(int code) {
        onError(code);
    }

    public final void notifyProgress(int progress) {
        onProgress(progress);
    }

    public final void notifyFinished() {
        onFinish();
    }

    public final void setProgress(int progress) {
        onProgress(progress);
    }

    public final void onStarted() {
        onStart();
    }

    public final void onResult(int code) {
        onError(code);
    }

    private OtaActivity screen() {
        if (kind != SCREEN || !(owner instanceof OtaActivity)) {
            return null;
        }
        Activity activity = (Activity) owner;
        return activity.isDestroyed() ? null : (OtaActivity) owner;
    }

    /** The loading tip shown while the firmware downloads closes once the upgrade starts or ends. */
    private static void closeTip(OtaActivity activity) {
        if (activity.tipDialog.isAdded()) {
            activity.tipDialog.dismissAllowingStateLoss();
        }
    }

    private static void showProgress(OtaActivity activity, int progress) {
        activity.binding.pbUpdate.setEnabled(false);
        activity.binding.pbUpdate.setProgress(progress);
        activity.binding.tvUpgrade.setVisibility(View.VISIBLE);
        activity.binding.tvUpgrade.setText(activity.getString(R.string.ota_upgrading) + " " + progress + "%");
    }
}
