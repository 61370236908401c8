/*
 * Forwards values from the device model to one of DeviceViewModel's LiveData fields, chosen by the
 * kind fixed at construction. Kinds 0 to 10 each name a field, and any other kind goes to
 * functionLiveData. DeviceViewModel installs kind 1 as the model's connectionCallback, and
 * checkConnection pushes the live connection flag through it.
 */
package app.device.viewmodel;

import android.util.Log;

import protocol.BatteryInfo2;
import protocol.FirmwareInfo;
import protocol.FunctionInfo;
import protocol.ListenFunctionInfo;
import protocol.ListenModeInfo;
import protocol.ParseFunctionInfo;
import protocol.ParseInfo;
import protocol.PlayMode;

/**
 * 将 Model 回调分发到 DeviceViewModel 的 LiveData
 */
public final class DeviceLiveDataDispatcher {
    public final int kind;
    public final DeviceViewModel owner;

    public DeviceLiveDataDispatcher(DeviceViewModel viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    public final void dispatch(Object object) {
        // Each value is cast to its field's type, so a mismatched object throws
        // ClassCastException. The chosen LiveData must already exist; getConnectedLiveData creates
        // connectedLiveData before it installs kind 1. If several values arrive before the main
        // thread runs, postValue lets observers see only the last.
        switch (kind) {
            case 0: {
                this.owner.listenFunctionLiveData.postValue((ListenFunctionInfo) object);
                break;
            }
            case 1: {
                this.owner.connectedLiveData.postValue((Boolean) object);
                break;
            }
            case 2: {
                this.owner.playModeLiveData.postValue((PlayMode) object);
                break;
            }
            case 3: {
                // Battery and parser values are also logged under the tag DeviceViewModel before
                // posting, so each report shows in logcat.
                BatteryInfo2 batteryInfo = (BatteryInfo2) object;
                DeviceViewModel owner = this.owner;
                Log.i("DeviceViewModel",
                        "getBatteryLiveData: 从 Model 接收到电池信息 - " + batteryInfo.toString());
                owner.batteryLiveData.postValue(batteryInfo);
                break;
            }
            case 4: {
                this.owner.muteLiveData.postValue((Boolean) object);
                break;
            }
            case 5: {
                ParseInfo parseInfo = (ParseInfo) object;
                DeviceViewModel owner = this.owner;
                Log.i("DeviceViewModel",
                        "getParseInfoLiveData: 从 Model 接收到解析器信息 - " + parseInfo.toString());
                owner.parseInfoLiveData.postValue(parseInfo);
                break;
            }
            case 6: {
                this.owner.addressLiveData.postValue((String) object);
                break;
            }
            case 7: {
                this.owner.firmwareLiveData.postValue((FirmwareInfo) object);
                break;
            }
            case 8: {
                this.owner.listenModeLiveData.postValue((ListenModeInfo) object);
                break;
            }
            case 9: {
                this.owner.nameLiveData.postValue((String) object);
                break;
            }
            case 10: {
                this.owner.parseFunctionLiveData.postValue((ParseFunctionInfo) object);
                break;
            }
            default: {
                this.owner.functionLiveData.postValue((FunctionInfo) object);
                break;
            }
        }
    }
}
