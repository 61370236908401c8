// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

/** Device-info callbacks of a comm manager; kind 1: the MTU reply sets the packet size (MTU - 3). */
public final class f_2 implements DeviceCommManager.DeviceInfoCallback {
    public final DefaultDeviceCommManager manager;
    public final int kind;

    public f_2(DefaultDeviceCommManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onDeviceInfo(byte type, Object value) {
        if (kind == 1 && value instanceof Integer && (Integer) value > 3) {
            manager.setMaxPacketSize((Integer) value - 3);
        }
    }
}
