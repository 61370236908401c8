package app.ota;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.ixvonia.audio.App;
import com.ixvonia.audio.data.OtaInfo;

import java.io.File;

import app.bridge.OtaCallback;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.StringObserver;
import app.events.DispatchRunnable;
import app.fileio.Logger;
import app.network.ApiClient;
import upgrade.UpgradeController;

/**
 * Firmware upgrade of the WuQi earbuds (product type 3): the firmware check through the vendor
 * API, the download (DispatchRunnable kind 3), then the WuQi upgrade state machine run by an
 * UpgradeController. The states report through ConfigHolder.updateUi to otaCallback.
 */
public final class UpgradeView extends BaseOtaModel {
    public OtaCallback otaCallback;
    public boolean enabled;
    public boolean started;
    /** Set when the link dropped during the upgrade (updateUi 100017). */
    public boolean disconnected;
    public UpgradeController controller;

    /** Downloads the offered firmware; a missing version or URL reports error 1. */
    @Override
    public void startOta(OtaCallback callback) {
        this.otaCallback = callback;
        if (!enabled || started) {
            Logger.log("WuQiFirmwareUpgradeModelImpl", "startOta ignored, enabled = " + enabled + " started = " + started);
            return;
        }
        new DispatchRunnable(this, 3, callback).run();
    }

    /** Runs the WuQi upgrade with a downloaded firmware file. */
    public void upgradeFile(File file, OtaCallback callback) {
        this.otaCallback = callback;
        if (started) {
            return;
        }
        started = true;
        disconnected = false;
        if (callback != null) {
            callback.onStart();
        }
        UpgradeController upgrade = new UpgradeController(this, (App) e_2.a,
                c_2.l(DeviceManagerHolder.deviceManager.currentMac));
        controller = upgrade;
        upgrade.start(file.getPath());
    }

    /** Status 4: the link could not be set up (for example the MTU); 10: the TWS link was lost. */
    public void showStatus(int status) {
        started = false;
        new Handler(Looper.getMainLooper()).post(new OtaStateTask(this, status == 10 ? 1 : 0));
    }

    @Override
    public void release() {
        UpgradeController upgrade = controller;
        controller = null;
        started = false;
        if (upgrade != null) {
            upgrade.release();
        }
    }
}
