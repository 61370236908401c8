// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.bean;

/** Options of the RCSP controller (chained setters). */
public class BluetoothOption {
    public int priority;
    public boolean useDeviceAuth;
    public boolean reconnect;

    public static BluetoothOption createDefaultOption() {
        BluetoothOption option = new BluetoothOption();
        option.useDeviceAuth = true;
        option.reconnect = true;
        return option;
    }

    public BluetoothOption setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOption setUseDeviceAuth(boolean useDeviceAuth) {
        this.useDeviceAuth = useDeviceAuth;
        return this;
    }

    public BluetoothOption setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        return this;
    }
}
