package app.bridge;

import com.bumptech.glide.e_2;

import java.util.HashMap;

import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dispatch2.TaggedDispatcher;
import app.network.ApiClient;
import app.ota.Dispatcher;
import app.ota.FirmwareDownloadCallback;
import app.ota.BaseOtaModel;
import app.product.DeviceInfo2;
import device.OtaManager;

/**
 * The OTA model of the product types without a model of their own (kind 21), the JieLi earbuds
 * (type 1) among them: the firmware check asks the vendor API, the upgrade downloads the offered
 * file (FirmwareDownloadCallback kind 3) and hands it to a TaggedDispatcher whose Dispatcher holds
 * the OtaCallback (secondary) and a bridge.ValueHolder with the JieLi OtaManager (tertiary.first);
 * the OtaManager talks to the device over the app's BLE channel.
 */
public final class FallbackModel extends BaseOtaModel {
    public final int kind;
    public OtaManager otaManager;

    public FallbackModel(int kind) {
        this.kind = kind;
    }

    /** Downloads the offered firmware, then upgrades with it; without a version or URL it reports 1. */
    @Override
    public void startOta(OtaCallback callback) {
        HashMap pendingDevices = DeviceManager.pendingDevices;
        DeviceInfo2 product = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        String version = otaInfo.getUpgradableVersion();
        String url = otaInfo.getFirmwareFileUrl();
        if (product == null || version == null || version.isEmpty() || url == null || url.isEmpty()) {
            callback.onError(1);
            return;
        }
        if (otaManager == null) {
            otaManager = new OtaManager(e_2.a, BleManagerHolder.bleManager);
        }
        Dispatcher upgrade = new Dispatcher(new bridge.ValueHolder(otaManager, null, null, null), callback, this, kind);
        String fileName = "firmware_upgrade_" + product.getModel() + "_" + version + ".ufw";
        ApiClient.getService().getDownloadUrl(url).enqueue(new FirmwareDownloadCallback(new TaggedDispatcher(20, upgrade), fileName, callback, 3));
    }

    @Override
    public void release() {
        if (otaManager != null) {
            otaManager.release();
            otaManager = null;
        }
    }
}
