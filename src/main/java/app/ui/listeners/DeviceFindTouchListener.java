/*
 * Stops the device scan in DeviceFindActivity whenever the user touches the map.
 */
package app.ui.listeners;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.ixvonia.audio.ui.DeviceFindActivity;

/**
 * 设备查找触摸监听器
 */
public final class DeviceFindTouchListener implements BaiduMap.OnMapTouchListener {

    public final DeviceFindActivity activity;

    public DeviceFindTouchListener(DeviceFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        activity.stopScan();
    }
}
