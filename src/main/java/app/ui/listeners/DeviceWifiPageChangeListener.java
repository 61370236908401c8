/*
 * Switches the input source when the user swipes the device Wi-Fi pager. Scroll state changes set
 * the activity's ipFound flag: true while a drag is under way and false once idle. Page selection
 * acts only while that flag is set and no pendingSave is outstanding, so page changes made without
 * a drag do not call setMode.
 */
package app.ui.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import protocol.InputSource;
import app.fileio.Logger;

public final class DeviceWifiPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DeviceWifiNewActivity activity;

    public DeviceWifiPageChangeListener(DeviceWifiNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        DeviceWifiNewActivity activity = this.activity;
        // 1 and 0 are ViewPager2's dragging and idle states; the settling state leaves the flag
        // unchanged.
        if (state == 1) {
            Logger.log("DeviceWifiNewActivity", "onPageSelected: 用户开始拖动");
            activity.ipFound = true;
        } else if (state == 0) {
            Logger.log("DeviceWifiNewActivity", "onPageSelected: 结束");
            activity.ipFound = false;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        DeviceWifiNewActivity activity = this.activity;
        if (!activity.ipFound) {
            Logger.log("DeviceWifiNewActivity", "onPageSelected: 不是用户手动滑动，不处理");
        } else if (activity.pendingSave) {
            Logger.log("DeviceWifiNewActivity", "onPageSelected: ViewModel 触发，忽略");
        } else {
            InputSource current = (InputSource) activity.viewModel.getModeLiveData().getValue();
            // Pages 0, 1 and 2 map to BT, USB and WIFI, each followed by showWifiFragment; any
            // other position changes nothing.
            if (position != 0) {
                if (position != 1) {
                    if (position == 2) {
                        Logger.log("DeviceWifiNewActivity", "WIFI");
                        activity.viewModel.setMode(InputSource.WIFI);
                        activity.showWifiFragment();
                    }
                } else {
                    Logger.log("DeviceWifiNewActivity", "USB");
                    activity.viewModel.setMode(InputSource.USB);
                    activity.showWifiFragment();
                }
            } else {
                Logger.log("DeviceWifiNewActivity", "BT");
                activity.viewModel.setMode(InputSource.BT);
                activity.showWifiFragment();
            }
        }
    }
}
