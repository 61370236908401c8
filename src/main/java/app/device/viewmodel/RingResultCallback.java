package app.device.viewmodel;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;

import com.ixvonia.audio.data.DeviceFindInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.bean.base.BaseError;

import app.fileio.Logger;
import protocol.RingState;

/**
 * Result of asking the earbuds to ring (or stop) over RCSP. On success both sides take the requested
 * state, posted to playState as the phone-ring path does; on failure the ring state is unchanged and
 * the error text goes to messageLiveData.
 */
public final class RingResultCallback implements OnRcspActionCallback<Boolean> {
    public final DeviceFindViewModel viewModel;
    public final RingState state;

    public RingResultCallback(DeviceFindViewModel viewModel, RingState state) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public void onSuccess(BluetoothDevice device, Boolean result) {
        Logger.log("DeviceFindViewModel", "searchDev " + state + " result = " + result);
        MutableLiveData playState = viewModel.playState;
        if (playState != null && !Boolean.FALSE.equals(result)) {
            byte code = (byte) state.code;
            playState.postValue(new DeviceFindInfo(new byte[]{code, code}));
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        Logger.log("DeviceFindViewModel", "searchDev " + state + " failed: " + error);
        viewModel.messageLiveData.postValue(error == null ? null : error.getMessage());
    }
}
