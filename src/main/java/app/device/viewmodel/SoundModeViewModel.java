/*
 * Sound-mode screen model that keeps a BleEventHandler registered with the shared BLE manager
 * while it is alive and sends key-function settings as checksummed frames.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.checksum.Checksum;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.ota.BleEventHandler;
import protocol.ChannelSelect;
import protocol.KeyAction;
import protocol.KeyFunction;

public class SoundModeViewModel extends ViewModel {
    public MutableLiveData modeLiveData;
    public final BleEventHandler modeRepository;

    /**
     * The repository is registered with the shared BLE manager. onCleared unregisters it.
     */
    public SoundModeViewModel() {
        BleEventHandler repo = new BleEventHandler(4);
        BleManagerHolder.bleManager.addListener(repo);
        this.modeRepository = repo;
    }

    @Override
    public final void onCleared() {
        BleManagerHolder.bleManager.removeListener(this.modeRepository);
    }

    /**
     * 设置音效模式
     */
    public final void setSoundMode(ChannelSelect channel, KeyAction key, KeyFunction function) {
        BleChannel manager = BleManagerHolder.bleManager;
        // The length field of 3 covers the channel, key and function codes. The checksum call gets
        // the frame and its length 8, and its result is passed with the frame to C before sending.
        byte[] data = {-2, 4, 0, 0, 3, (byte) channel.code, (byte) key.code, (byte) function.code};
        manager.send(com.bumptech.glide.d_2.C(data, Checksum.checksum(8, data)));
    }
}
