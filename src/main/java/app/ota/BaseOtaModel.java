package app.ota;

import com.ixvonia.audio.data.OtaInfo;

import app.device.viewmodel.StringObserver;
import app.network.ApiClient;

/**
 * What the OTA models share: the firmware the vendor API offers (otaInfo), the callbacks for the
 * upgradable version and the description, and the firmware check answered by OtaCheckCallback.
 */
public abstract class BaseOtaModel implements OtaModel {
    public OtaInfo otaInfo = new OtaInfo();
    public StringObserver versionCallback;
    public StringObserver progressCallback;

    @Override
    public void fetchOtaInfo(String productId, String version, String nonce, String sign) {
        ApiClient.getService().checkOta(productId, version, nonce, sign).enqueue(new OtaCheckCallback(this));
    }

    @Override
    public void setCallback(StringObserver callback) {
        this.progressCallback = callback;
    }

    @Override
    public void setVersionCallback(StringObserver callback) {
        this.versionCallback = callback;
    }
}
