package app.bridge;

import com.bumptech.glide.e_2;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.data.response.OtaResponse;

import java.util.HashMap;

import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.StringObserver;
import app.dispatch2.TaggedDispatcher;
import app.fileio.Logger;
import app.network.ApiClient;
import app.ota.Dispatcher;
import app.ota.FirmwareDownloadCallback;
import app.ota.OtaModel;
import app.product.DeviceInfo2;
import device.OtaManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The OTA model of the product types without a model of their own (kind 21), the JieLi earbuds
 * (type 1) among them: the firmware check asks the vendor API, the upgrade downloads the offered
 * file (FirmwareDownloadCallback kind 3) and hands it to a TaggedDispatcher whose Dispatcher holds
 * the OtaCallback (secondary) and a bridge.ValueHolder with the JieLi OtaManager (tertiary.first);
 * the OtaManager talks to the device over the app's BLE channel.
 */
public final class FallbackModel implements OtaModel {
    private static final String TAG = "FallbackModel";

    public final int kind;
    public final OtaInfo otaInfo = new OtaInfo();
    public StringObserver versionCallback;
    public StringObserver progressCallback;
    public OtaManager otaManager;

    public FallbackModel(int kind) {
        this.kind = kind;
    }

    @Override
    public void fetchOtaInfo(String productId, String version, String nonce, String sign) {
        ApiClient.getService().checkOta(productId, version, nonce, sign).enqueue(new Callback<OtaResponse>() {
            @Override
            public void onResponse(Call<OtaResponse> call, Response<OtaResponse> response) {
                OtaResponse ota = response.body();
                if (ota == null) {
                    Logger.log(TAG, "empty OTA reply, http " + response.code());
                    return;
                }
                Logger.log(TAG, ota.toString());
                if (ota.getCode() == 300 || ota.getCode() == 200 || "success".equalsIgnoreCase(ota.getStatus())) {
                    otaInfo.setFirmwareFileUrl(ota.getDownload_url());
                    otaInfo.setUpgradableVersion(ota.getLatest_version());
                    otaInfo.setFirmwareUpgradeDesc(ota.getDescription());
                    if (versionCallback != null) {
                        versionCallback.accept(otaInfo.getUpgradableVersion());
                    }
                    if (progressCallback != null) {
                        progressCallback.accept(otaInfo.getFirmwareUpgradeDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<OtaResponse> call, Throwable t) {
                Logger.log(TAG, "OTA check failed: " + t);
            }
        });
    }

    @Override
    public void setCallback(StringObserver callback) {
        this.progressCallback = callback;
    }

    @Override
    public void setVersionCallback(StringObserver callback) {
        this.versionCallback = callback;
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
