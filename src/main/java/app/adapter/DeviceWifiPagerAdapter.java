package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.devicemode.BluetoothModeFragment;
import app.devicemode.UsbAudioModeFragment;
import app.devicemode.WifiModeFragment;

/**
 * The three audio-mode pages of the Wi-Fi speaker screen, in tab order: 0 Bluetooth, 1 USB audio,
 * 2 Wi-Fi (the order DeviceWifiPageChangeListener maps to input sources).
 */
public final class DeviceWifiPagerAdapter extends FragmentStateAdapter {

    public DeviceWifiPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new BluetoothModeFragment();
            case 1:
                return new UsbAudioModeFragment();
            default:
                return new WifiModeFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
