package app.ota;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.p_2;

import com.bumptech.glide.e_2;
import com.ixvonia.audio.App;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import app.bluetooth2.QtilConnectionRequest;
import app.bridge.OtaCallback;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dispatch2.TaggedDispatcher;
import app.fileio.Logger;
import app.gaia.UpgradePlugin;
import app.link.LinkFlags;
import app.network.ApiClient;
import app.product.DeviceInfo2;
import app.rfcomm.GaiaRfcommClient;
import app.upgrade.model.UpgradeOption;

/**
 * Firmware upgrade over Qualcomm GAIA (product type 4). The check goes to the vendor API (answer in
 * TaggedDispatcher tag 24), the download to FirmwareDownloadCallback kind 1. Then the GAIA link is
 * opened (QtilConnectionRequest; its p_2 listener asks for the GAIA version and waits 1500 ms for
 * it), and continueOta goes on once the version is known or the wait is over. OtaUpgradeListener
 * turns the upgrade's events into OtaCallback calls and runs the reconnect loop (OtaTimeoutTask)
 * while the device reboots.
 */
public final class OtaModelImpl extends BaseOtaModel {
    public OtaCallback otaCallback;
    public OtaCallback pendingCallback;
    public DeviceInfo2 pendingUpgrade;
    public File firmwareFile;

    public final RequestManager requestManager = new RequestManager();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OtaTimeoutTask gaiaTimeoutTask = new OtaTimeoutTask(this, 0);
    public final OtaTimeoutTask reconnectTask = new OtaTimeoutTask(this, 1);
    public final OtaUpgradeListener upgradeListener = new OtaUpgradeListener(this);
    public final OtaDeviceInfoListener deviceInfoListener = new OtaDeviceInfoListener(this);

    public boolean reconnectLoopActive;
    public int reconnectCount;
    public boolean upgradeStarted;
    public int gaiaVersion;
    public boolean waitingGaiaVersion;

    @Override
    public void fetchOtaInfo(String productId, String version, String nonce, String sign) {
        ApiClient.getService().checkOta(productId, version, nonce, sign).enqueue(new TaggedDispatcher(24, this));
    }

    /** Downloads the offered firmware; without a version, a URL or a product type it reports 1. */
    @Override
    public void startOta(OtaCallback callback) {
        this.otaCallback = callback;
        HashMap pendingDevices = DeviceManager.pendingDevices;
        DeviceInfo2 product = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        String version = otaInfo.getUpgradableVersion();
        String url = otaInfo.getFirmwareFileUrl();
        if (product == null || version == null || version.isEmpty() || url == null || url.isEmpty()) {
            callback.onError(1);
            return;
        }
        String fileName = "firmware_upgrade_" + product.getModel() + "_" + version;
        ApiClient.getService().getDownloadUrl(url).enqueue(new FirmwareDownloadCallback(this, fileName, callback, 1));
    }

    /** Opens the GAIA link for the downloaded file; the upgrade goes on in continueOta. */
    public void upgradeFile(File file, OtaCallback callback) {
        this.firmwareFile = file;
        this.otaCallback = callback;
        this.upgradeStarted = true;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        Logger.log("OtaModelImpl2", "connect GAIA " + mac + " file " + file.getPath());
        // The upgrade's events and the device information come through the publication manager.
        LinkFlags.getPublicationManager().addSubscription(upgradeListener);
        LinkFlags.getPublicationManager().addSubscription(deviceInfoListener);
        requestManager.execute((App) e_2.a, new QtilConnectionRequest(mac, new p_2(callback, 30, this)));
    }

    /**
     * Goes on with the upgrade once the GAIA version is known; reason says what ended the wait.
     * Only the first call after a connection does anything.
     */
    public void continueOta(String reason) {
        if (!waitingGaiaVersion) {
            return;
        }
        waitingGaiaVersion = false;
        mainHandler.removeCallbacks(gaiaTimeoutTask);
        Logger.log("OtaModelImpl2", "continueOta reason = " + reason + " gaiaVersion = " + gaiaVersion);
        OtaCallback callback = pendingCallback != null ? pendingCallback : otaCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (firmwareFile == null || !firmwareFile.isFile()) {
            upgradeStarted = false;
            callback.onError(1);
            return;
        }
        byte[] data;
        try {
            data = Files.readAllBytes(firmwareFile.toPath());
        } catch (IOException e) {
            upgradeStarted = false;
            callback.onError(1);
            return;
        }
        // The upgrade plugin of the connected device runs the upgrade; its events come back through
        // upgradeListener.
        UpgradePlugin plugin = UpgradePlugin.current();
        if (plugin == null || !plugin.startUpgrade(data)) {
            Logger.log("OtaModelImpl2", "no GAIA upgrade plugin to start " + firmwareFile.getName());
            upgradeStarted = false;
            callback.onError(4);
            return;
        }
        callback.onStarted();
    }

    public void stopReconnectLoop() {
        reconnectLoopActive = false;
        reconnectCount = 0;
        mainHandler.removeCallbacks(reconnectTask);
    }

    /** The first of preferred that options offers, or null. */
    public static UpgradeOption selectOption(UpgradeOption[] options, UpgradeOption... preferred) {
        if (options == null) {
            return null;
        }
        for (UpgradeOption wanted : preferred) {
            for (UpgradeOption option : options) {
                if (option == wanted) {
                    return wanted;
                }
            }
        }
        return null;
    }

    @Override
    public void release() {
        stopReconnectLoop();
        waitingGaiaVersion = false;
        mainHandler.removeCallbacks(gaiaTimeoutTask);
        requestManager.shutdown();
        LinkFlags.getPublicationManager().removeSubscription(upgradeListener);
        LinkFlags.getPublicationManager().removeSubscription(deviceInfoListener);
        // The GAIA link was opened for the upgrade.
        GaiaRfcommClient client = GaiaRfcommClient.current();
        if (client != null) {
            client.disconnect();
        }
    }
}
