/*
 * Updates DeviceWifiActivity's views from LiveData values and from a three-item picker. As an
 * Observer, the mode fixed at construction sets the value type it expects: an Integer for
 * progress, an InputSource, a Boolean flag, a BatteryInfo2 or a name String; a mismatch throws
 * ClassCastException. A picker choice writes the source to the view model and sets the panels at
 * once. The source LiveData path then records the code and also sets the mode label. Both paths
 * use one panel layout: BT hides A, Wi-Fi hides C, and USB hides all three.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiActivity;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManagerHolder;
import app.dialog.ItemSelectListener;
import app.link.StateCallback;
import app.device.viewmodel.DeviceStateObserver;
import protocol.BatteryInfo2;
import protocol.InputSource;
import app.util.ByteUtil;


public final class DeviceWifiObserver implements Observer, ItemSelectListener {

    /**
     * 0 is progress, 1 input source, 2 connection, 3 ready, 4 switch and 6 battery; 5 and any
     * other value mean the device name.
     */
    public final int mode;
    public final DeviceWifiActivity activity;

    public DeviceWifiObserver(final DeviceWifiActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Indexes 0, 1 and 2 map to BT, Wi-Fi and USB, and any other index is ignored. Panels change
     * here right away, but the mode label is only set when the observed source arrives.
     */
    @Override
    public final void onItemSelected(final int index, final String value) {
        if (index == 0) {
            activity.viewModel.setMode(InputSource.BT);
            activity.binding.panelA.setVisibility(View.GONE);
            activity.binding.panelB.setVisibility(View.VISIBLE);
            activity.binding.panelC.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            activity.viewModel.setMode(InputSource.WIFI);
            activity.binding.panelA.setVisibility(View.VISIBLE);
            activity.binding.panelB.setVisibility(View.VISIBLE);
            activity.binding.panelC.setVisibility(View.GONE);
        } else if (index == 2) {
            activity.viewModel.setMode(InputSource.USB);
            activity.binding.panelA.setVisibility(View.GONE);
            activity.binding.panelB.setVisibility(View.GONE);
            activity.binding.panelC.setVisibility(View.GONE);
        } else {
        }
    }

    @Override
    public final void onChanged(final Object value) {
        switch (mode) {
            case 0:
                showProgress(activity, (Integer) value);
                return;
            case 1:
                showInputSource(activity, (InputSource) value);
                return;
            case 2:
                onConnectionChanged(activity, (Boolean) value);
                return;
            case 3:
                onReady(activity, (Boolean) value);
                return;
            case 4:
                showSwitch(activity, (Boolean) value);
                return;
            case 6:
                showBattery(activity, (BatteryInfo2) value);
                return;
            default:
                showName(activity, (String) value);
        }
    }

    private static void showProgress(final DeviceWifiActivity activity, final int progress) {
        activity.binding.progressBar.setProgress(progress);
    }

    /**
     * Stores the source's numeric code in selectedIndex before switching the label and panels.
     */
    private static void showInputSource(final DeviceWifiActivity activity, final InputSource source) {
        activity.selectedIndex = source.code;
        switch (source) {
            case BT:
                showBtMode(activity);
                break;
            case WIFI:
                showWifiMode(activity);
                break;
            case USB:
                showUsbMode(activity);
                break;
        }
    }

    /**
     * When available, reports a link state to the observer's callback, if one is set. That state
     * is true only when the BLE channel has a GATT whose device address equals the current MAC and
     * the channel is connected. With no GATT or a different address it reports false. When not
     * available, the activity finishes unless it is paused.
     */
    private static void onConnectionChanged(final DeviceWifiActivity activity, final boolean available) {
        if (available) {
            boolean connected = false;
            final DeviceStateObserver stateObserver = activity.viewModel.stateObserver;
            final BleChannel channel = BleManagerHolder.bleManager;
            final String address = DeviceManagerHolder.deviceManager.currentMac;
            // Only report the link state of the channel bound to the current device
            if (channel.gatt != null && com.bumptech.glide.c_2.q(address)
                    && address.equals(channel.gatt.getDevice().getAddress())) {
                connected = channel.connected;
            }
            final StateCallback callback = stateObserver.callback;
            if (callback != null) {
                callback.onStateChanged(connected);
            }
        } else {
            if (!activity.paused) {
                activity.finish();
            }
        }
    }

    /**
     * A true value refreshes the observed state and then starts a background thread; false does
     * nothing.
     */
    private static void onReady(final DeviceWifiActivity activity, final boolean ready) {
        if (ready) {
            activity.viewModel.stateObserver.refresh();
            new Thread(new androidx.activity.d_2(27, activity)).start();
        }
    }

    private static void showSwitch(final DeviceWifiActivity activity, final boolean enabled) {
        activity.binding.switchView.setChecked(enabled);
    }

    /**
     * Keeps the previous text when ByteUtil.isEmpty reports the name empty.
     */
    private static void showName(final DeviceWifiActivity activity, final String name) {
        if (!ByteUtil.isEmpty(name)) {
            activity.binding.nameText.setText(name);
        }
    }

    /**
     * Shows the left battery level as a percentage; 80 becomes "80%".
     */
    private static void showBattery(final DeviceWifiActivity activity, final BatteryInfo2 battery) {
        activity.binding.batteryText.setText(battery.leftBattery + "%");
    }

    private static void showBtMode(final DeviceWifiActivity activity) {
        activity.binding.modeLabel.setText(R.string.audio_mode_bt);
        activity.binding.panelA.setVisibility(View.GONE);
        activity.binding.panelB.setVisibility(View.VISIBLE);
        activity.binding.panelC.setVisibility(View.VISIBLE);
    }

    private static void showWifiMode(final DeviceWifiActivity activity) {
        activity.binding.modeLabel.setText(R.string.audio_mode_wifi);
        activity.binding.panelA.setVisibility(View.VISIBLE);
        activity.binding.panelB.setVisibility(View.VISIBLE);
        activity.binding.panelC.setVisibility(View.GONE);
    }

    private static void showUsbMode(final DeviceWifiActivity activity) {
        activity.binding.modeLabel.setText(R.string.audio_mode_usb);
        activity.binding.panelA.setVisibility(View.GONE);
        activity.binding.panelB.setVisibility(View.GONE);
        activity.binding.panelC.setVisibility(View.GONE);
    }
}
