package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.DeviceWifiPairActivity;
import com.ixvonia.audio.ui.EqSettingsActivity;
import com.ixvonia.audio.ui.WebActivity;

import app.dialog.DialogCallback;
import app.fileio.Logger;
import app.network.ApiClient;
import app.ota.OtaModelImpl2;
import params.FormParams;
import protocol.CustomEqInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One holder for several callbacks, chosen by tag; target is what each tag acts on.
 * 4: the app's form-post client (App.kt: {@code instance.request(path, params, callback)}).
 * 22: reply of the OTA version check for an OtaModelImpl2 (fills its otaInfo).
 * 25: disconnect observer of DeviceActivity (true = the link is gone: the screen closes).
 * 27: reply of the user-manual request for DeviceWifiActivity (opens the PDF viewer).
 * 28: "Wi-Fi is off" prompt of DeviceWifiPairActivity (confirm opens the Wi-Fi settings).
 * 29: EQ observer of EqSettingsActivity (the device's band gains go to the seek bars).
 */
public final class TaggedHolder implements Observer<Object>, DialogCallback, Callback {
    public static TaggedHolder instance;

    public final int tag;
    public final Object target;

    public TaggedHolder(int tag) {
        this(tag, null);
    }

    public TaggedHolder(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Posts the form fields, signed, to ApiClient.baseUrl + "/index.php/" + path through the
     * shared client; the reply goes to callback (tag 4).
     */
    public void request(String path, FormParams params, okhttp3.Callback callback) {
        ApiClient.newFormCall(path, params.names, params.values).enqueue(callback);
    }

    @Override
    public void onChanged(Object value) {
        switch (tag) {
            case 25:
                if (Boolean.TRUE.equals(value)) {
                    ((DeviceActivity) target).finish();
                }
                break;
            case 29: {
                CustomEqInfo info = (CustomEqInfo) value;
                if (info != null && info.gains != null && info.gains.length >= 10) {
                    EqSettingsActivity.applyEqValues((EqSettingsActivity) target, info.gains);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (tag == 28) {
            ((DeviceWifiPairActivity) target).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (body == null) {
            Logger.log("TaggedHolder", "empty reply, tag " + tag + ", http " + response.code());
            return;
        }
        switch (tag) {
            case 22: {
                OtaResponse ota = (OtaResponse) body;
                Logger.log("OtaCheck", ota.toString());
                if (ota.getCode() == 300 || ota.getCode() == 200 || "success".equalsIgnoreCase(ota.getStatus())) {
                    OtaModelImpl2 model = (OtaModelImpl2) target;
                    OtaInfo info = model.otaInfo;
                    info.setFirmwareFileUrl(ota.getDownload_url());
                    info.setUpgradableVersion(ota.getLatest_version());
                    info.setFirmwareUpgradeDesc(ota.getDescription());
                    // The screen hears the latest version, then its description.
                    if (model.versionCallback != null) {
                        model.versionCallback.accept(info.getUpgradableVersion());
                    }
                    if (model.progressCallback != null) {
                        model.progressCallback.accept(info.getFirmwareUpgradeDesc());
                    }
                } else if (((OtaModelImpl2) target).versionCallback != null) {
                    // Nothing newer (code 100): the screen hears the latest version and keeps the upgrade off.
                    ((OtaModelImpl2) target).versionCallback.accept(ota.getLatest_version());
                }
                break;
            }
            case 27: {
                ManualResponse manual = (ManualResponse) body;
                Logger.log("Manual:", manual.toString());
                if (manual.getCode() == 300) {
                    DeviceWifiActivity activity = (DeviceWifiActivity) target;
                    String url = "file:///android_asset/index.html?file=" + Uri.encode(manual.getDownload_url());
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("title", activity.getString(R.string.user_manual));
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.log("TaggedHolder", "request failed, tag " + tag + ": " + t);
    }
}
