/*
 * Keeps a BluetoothManager's A2DP and headset proxy fields in step with a profile service: a
 * connect stores the given proxy and a disconnect sets the field to null. The profileType fixed at
 * construction picks the field, not the profile number passed to the callbacks: 0 picks A2DP and
 * every other value picks headset. Each event is logged under the BluetoothManager tag.
 */
package app.device;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.fileio.Logger;

/**
 * Класс: слушатель событий подключения/отключения, связанные с A2DP/Headset профилями Bluetooth.
 * Реализация BluetoothProfile.ServiceListener.
 */

public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {

    public final int profileType;
    public final BluetoothManager manager;

    public ProfileServiceListener(BluetoothManager manager, int profileType) {
        this.profileType = profileType;
        this.manager = manager;
    }

    /**
     * Вызывается при подключении к сервису профиля.
     * @param i - тип профиля
     * @param p - соответственный интерфейс профиля
     */

    @Override
    public final void onServiceConnected(int i, BluetoothProfile p) {
        switch (this.profileType) {
            default: {
                Logger.log("BluetoothManager", "onServiceConnected i = " + i + " profile =" + p);
                // The cast throws ClassCastException if the proxy is not a headset, for example
                // when profileType is non-zero but the service is A2DP.
                BluetoothHeadset headset = (BluetoothHeadset) p;
                this.manager.headsetProfile = headset;
                return;
            }
            case 0: {
                Logger.log("BluetoothManager", "onServiceConnected i = " + i + " profile =" + p);
                BluetoothA2dp a2dp = (BluetoothA2dp) p;
                this.manager.a2dpProfile = a2dp;
                return;
            }
        }
    }

    /**
     * Вызывается при отключении от сервиса профиля.
     * @param i - тип профиля
     */

    @Override
    public final void onServiceDisconnected(int i) {
        switch (this.profileType) {
            default: {
                Logger.log("BluetoothManager", "onServiceDisconnected i = " + i);
                // The manager's headsetProfile stays null until the next connect event.
                this.manager.headsetProfile = null;
                return;
            }
            case 0: {
                Logger.log("BluetoothManager", "onServiceDisconnected i = " + i);
                this.manager.a2dpProfile = null;
                return;
            }
        }
    }

}
