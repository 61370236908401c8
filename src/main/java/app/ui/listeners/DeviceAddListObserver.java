/*
 * Observes a list and hands each new value to the add-device screen's adapter through submitList,
 * so the shown rows follow the observed data.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.DeviceAddActivity;

import java.util.List;

public final class DeviceAddListObserver implements androidx.lifecycle.Observer {
    public final DeviceAddActivity activity;

    public DeviceAddListObserver(DeviceAddActivity deviceAddActivity) {
        this.activity = deviceAddActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a List, or this cast fails.
        List list = (List) obj;
        this.activity.adapter.submitList(list);
    }
}
