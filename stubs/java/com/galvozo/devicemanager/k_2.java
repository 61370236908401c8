// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

import com.ixvonia.audio.data.DeviceInfo;
import java.util.Map;
import java.util.function.Function;

/**
 * Key functions: kind 0, the key of a map entry; kind 1, whether a saved device is connected (device list order);
 * kind 2, a saved device's name.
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
