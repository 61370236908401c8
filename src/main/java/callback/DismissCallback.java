package callback;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceListActivity;

import java.util.List;

import app.dialog.DialogCallback;
import app.fileio.Logger;
import app.ota.DeviceModelImpl2;
import app.upgrade.reconnect.SendDataState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One holder for several callbacks, chosen by kind; target is what each kind acts on.
 * 25: firmware check reply (Retrofit) for a DeviceModelImpl2: the latest version goes to its
 * deviceNameChangeCallback. 27: WuQi OTA send pacing for a SendDataState: each completed write
 * (dismiss / notifySent) sends the next block. 28: DeviceActivity upgrade prompt: confirm starts
 * the firmware update. 29: DeviceListActivity "open Bluetooth" prompt: confirm asks the system to
 * switch Bluetooth on.
 */
public class DismissCallback implements DialogCallback, Callback<OtaResponse> {
    public final int kind;
    public final Object target;

    public DismissCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A write of the current block has completed. */
    public void dismiss() {
        notifySent();
    }

    public void notifySent() {
        if (kind != 27) {
            return;
        }
        SendDataState state = (SendDataState) target;
        List<byte[]> list = state.currentDataList;
        if (list == null || state.dataIndex + 1 >= list.size()) {
            return;
        }
        state.dataIndex++;
        Integer level = state.getUpgradeContext().getBatteryLevel();
        if (level != null && level == 2) {
            state.sendDataWithHeaderAndFooter(list.get(state.dataIndex));
        } else {
            state.sendDataBlock(list.get(state.dataIndex));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 28:
                ((DeviceActivity) target).checkBatteryAndStartOta();
                break;
            case 29: {
                DeviceListActivity activity = (DeviceListActivity) target;
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                try {
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponse(Call<OtaResponse> call, Response<OtaResponse> response) {
        OtaResponse body = response.body();
        if (kind != 25 || body == null) {
            return;
        }
        Logger.log("FirmwareCheck", body.toString());
        if (body.getCode() == 300 || body.getCode() == 200 || "success".equalsIgnoreCase(body.getStatus())) {
            DeviceModelImpl2 model = (DeviceModelImpl2) target;
            if (model != null && model.deviceNameChangeCallback != null) {
                model.deviceNameChangeCallback.dispatch(body.getLatest_version());
            }
        }
    }

    @Override
    public void onFailure(Call<OtaResponse> call, Throwable t) {
        Logger.log("FirmwareCheck", "check failed: " + t);
    }
}
