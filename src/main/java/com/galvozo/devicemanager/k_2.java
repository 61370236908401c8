package com.galvozo.devicemanager;

import com.ixvonia.audio.data.DeviceInfo;
import java.util.Map;
import java.util.function.Function;

/**
 * The app's key functions (one merged class): kind 0, the key of a map entry (MessageRouter); kinds 1 and 2, the
 * keys of DeviceManager.getSortedDeviceList: whether a saved device is connected, then its name.
 */
@SuppressWarnings("rawtypes")
public final class k_2 implements Function {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                return ((Map.Entry<?, ?>) o).getKey();
            case 1:
                return ((DeviceInfo) o).isConnected();
            default: {
                String name = ((DeviceInfo) o).getDeviceName();
                return name == null ? "" : name;
            }
        }
    }
}
