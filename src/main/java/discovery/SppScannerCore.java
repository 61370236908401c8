package discovery;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/** Classic discovery state of the SPP upgrade path: the devices found and whether a discovery runs. */
public final class SppScannerCore {

    public final String tag = "SppScanner";
    public final Application application;
    public final BluetoothAdapter adapter;
    public volatile boolean scanning;
    private final List<BluetoothDevice> found = new ArrayList<>();

    public SppScannerCore(Application application) {
        this.application = application;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** The devices found so far (the receiver adds to it). */
    public List<BluetoothDevice> devices() {
        return found;
    }

    /** Starts a classic discovery. */
    public boolean scan() {
        if (adapter == null) {
            return false;
        }
        found.clear();
        scanning = adapter.startDiscovery();
        return scanning;
    }
}
