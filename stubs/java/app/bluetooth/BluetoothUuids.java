// Stand-in for the Qualcomm client's UUIDs: RFCOMM_UUID = the Serial Port Profile UUID.
package app.bluetooth;

import java.util.UUID;

public final class BluetoothUuids {
    public static final UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothUuids() {
    }
}
