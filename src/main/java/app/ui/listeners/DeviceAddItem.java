/*
 * Holds an add-device screen and one device list entry together in two final fields, both set once
 * by the constructor.
 */
package app.ui.listeners;

import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.ui.DeviceAddActivity;

public final class DeviceAddItem {
    public final DeviceAddActivity activity;
    public final DeviceListItem item;

    public DeviceAddItem(DeviceAddActivity deviceAddActivity, DeviceListItem deviceListItem) {
        this.activity = deviceAddActivity;
        this.item = deviceListItem;
    }
}
