// Stand-in for Qualcomm gaiaclient's UuidFetcher timeout runnable (the GAIA client library is not served by a registry).
package tasks;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

/**
 * Kind 0: the SDP UUID query timed out. The receiver is unregistered and, if the fetcher is still
 * waiting, it goes on with the UUIDs the device has cached (possibly none).
 */
public final class DelayedTask implements Runnable {
    public final com.bumptech.glide.manager.r_2 fetcher;
    public final BluetoothDevice device;
    public final Context context;
    public final BroadcastReceiver receiver;
    public final int kind;

    public DelayedTask(com.bumptech.glide.manager.r_2 fetcher, BluetoothDevice device, Context context,
                       BroadcastReceiver receiver, int kind) {
        this.fetcher = fetcher;
        this.device = device;
        this.context = context;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // The UUID broadcast came first and the receiver is already gone.
        }
        if (fetcher.b) {
            Log.i("UuidFetcher", "[fetchUuidAndConnect] UUID fetch timed out, using the cached UUIDs.");
            fetcher.b = false;
            fetcher.c(device.getUuids());
        }
    }
}
