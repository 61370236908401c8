package app.ota;

import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.data.response.OtaResponse;

import app.device.viewmodel.StringObserver;
import app.fileio.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The vendor API's answer to a firmware check, for an OTA model. An accepted answer (code 200 or
 * 300, or status "success") fills otaInfo and sends the upgradable version to the version
 * callback and the description to the other callback, as TaggedDispatcher tag 24 does for
 * OtaModelImpl. Any other answer leaves otaInfo as it was and sends the latest version it names to
 * the version callback; a refused or failed request is only logged.
 */
public final class OtaCheckCallback implements Callback<OtaResponse> {
    public final BaseOtaModel owner;

    public OtaCheckCallback(BaseOtaModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<OtaResponse> call, Response<OtaResponse> response) {
        OtaResponse body = response.body();
        if (body == null) {
            Logger.log("OtaModelImpl", "checkOta: http " + response.code());
            return;
        }
        Logger.log("OtaModelImpl", body.toString());
        if (body.getCode() != 300 && body.getCode() != 200 && !"success".equalsIgnoreCase(body.getStatus())) {
            // Nothing newer (code 100): the screen hears the latest version and keeps the upgrade off.
            if (owner.versionCallback != null) {
                owner.versionCallback.accept(body.getLatest_version());
            }
            return;
        }
        OtaInfo info = owner.otaInfo;
        info.setFirmwareFileUrl(body.getDownload_url());
        info.setUpgradableVersion(body.getLatest_version());
        info.setFirmwareUpgradeDesc(body.getDescription());
        StringObserver versionCallback = owner.versionCallback;
        if (versionCallback != null) {
            versionCallback.accept(info.getUpgradableVersion());
        }
        StringObserver progressCallback = owner.progressCallback;
        if (progressCallback != null && info.getFirmwareUpgradeDesc() != null) {
            progressCallback.accept(info.getFirmwareUpgradeDesc());
        }
    }

    @Override
    public void onFailure(Call<OtaResponse> call, Throwable t) {
        Logger.log("OtaModelImpl", "checkOta failed: " + t);
    }
}
