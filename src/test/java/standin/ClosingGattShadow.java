// Test harness: Robolectric's BluetoothGatt shadow, telling DeviceLink when the app closes a GATT client.
package standin;

import android.bluetooth.BluetoothGatt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** Closing the client that holds the phone's link to a stand-in device ends that link (see DeviceLink). */
@Implements(BluetoothGatt.class)
public class ClosingGattShadow extends ShadowBluetoothGatt {
    @RealObject
    private BluetoothGatt gatt;

    @Override
    @Implementation
    protected void close() {
        super.close();
        DeviceLink.onClosed(gatt);
    }
}
