/*
 * Keeps the device list screen in step with the observed list. It stores each non-null list on the
 * activity and switches between the list view and the empty placeholder.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.ui.DeviceListActivity;

import app.ui.devices.DeviceListBinding;

import java.util.List;

/**
 * 设备列表观察者
 */
public final class DeviceListObserver implements Observer {

    public final DeviceListActivity activity;

    public DeviceListObserver(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        // A null emission is ignored, leaving the stored list and the views as they were.
        if (list == null) {
            return;
        }

        activity.deviceList = list;
        // Only a non-empty list reaches the adapter. An empty one just hides the list view, so the
        // adapter keeps its old rows.
        if (!list.isEmpty()) {
            activity.deviceAdapter.setData(list);
            ((DeviceListBinding) activity.binding).emptyIcon.setVisibility(View.GONE);
            ((DeviceListBinding) activity.binding).emptyText.setVisibility(View.GONE);
            ((DeviceListBinding) activity.binding).listView.setVisibility(View.VISIBLE);
        } else {
            ((DeviceListBinding) activity.binding).emptyIcon.setVisibility(View.VISIBLE);
            ((DeviceListBinding) activity.binding).emptyText.setVisibility(View.VISIBLE);
            ((DeviceListBinding) activity.binding).listView.setVisibility(View.GONE);
        }
    }
}
