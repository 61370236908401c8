package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import app.fileio.Logger;
import protocol.InputSource;

/**
 * Tab listener. Kind 0: moves a ViewPager2 (the target) to the selected tab. Kind 1: the mode tabs
 * of DeviceWifiNewActivity: a tab the user taps sets the speaker's input source (0 BT, 1 USB,
 * 2 Wi-Fi). Drags are handled by DeviceWifiPageChangeListener, and tab changes made by the view
 * model (pendingSave) are not written back.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final int kind;

    public TabSelectedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (kind == 0) {
            ((ViewPager2) target).setCurrentItem(position, true);
            return;
        }
        DeviceWifiNewActivity activity = (DeviceWifiNewActivity) target;
        if (activity.ipFound || activity.pendingSave) {
            return;
        }
        InputSource source;
        switch (position) {
            case 0:
                source = InputSource.BT;
                break;
            case 1:
                source = InputSource.USB;
                break;
            case 2:
                source = InputSource.WIFI;
                break;
            default:
                return;
        }
        Logger.log("DeviceWifiNewActivity", "tab selected: " + source);
        activity.viewModel.setMode(source);
        activity.showWifiFragment();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
