/*
 * Handles ACTION_UUID broadcasts for one Bluetooth device and passes the discovered UUIDs to the
 * r_2 object held in fetcherHolder.target. A broadcast goes further only when its device address
 * matches the stored device, ignoring case, and its Parcelable array is then copied into a
 * ParcelUuid array. The hand-off happens once per wait: flag b must be set and the broadcast
 * device must equal d, and b is cleared before c receives the array.
 */
package com.qualcomm.qti.gaiaclient.core.bluetooth.uuids;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;

import observer.LiveDataObserver;

import com.bumptech.glide.manager.r_2;

/**
 * Receives every notifications about the UUIDs discovered by the SDP for a
 * specific device.
 */
public class UUIDReceiver extends BroadcastReceiver {
    public final LiveDataObserver fetcherHolder;
    public final BluetoothDevice device;

    public UUIDReceiver(LiveDataObserver fetcherHolder, BluetoothDevice device) {
        this.fetcherHolder = fetcherHolder;
        this.device = device;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) {
            return;
        }
        if (action.equals(BluetoothDevice.ACTION_UUID)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Parcelable[] parcelableUuids = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
            // Discard the intents about the UUIDs if the device is not the one
            // we were waiting for.
            if (this.device != null && this.device.getAddress().equalsIgnoreCase(device.getAddress())) {
                // A broadcast with no UUID extra yields an empty array, so c always gets a
                // non-null array.
                ParcelUuid[] uuids = parcelableUuids == null ? new ParcelUuid[0] : new ParcelUuid[parcelableUuids.length];

                if (parcelableUuids != null) {
                    for (int i = 0; i < parcelableUuids.length; i++) {
                        uuids[i] = (ParcelUuid) parcelableUuids[i];
                    }
                }
                r_2 uuidFetcher = (r_2) fetcherHolder.target;
                device.getAddress();
                if (!uuidFetcher.b) {
                    Log.i("UuidFetcher", "[onUuidsFound] Not waiting for UUIDs (anymore?)");
                } else if (device.equals((BluetoothDevice) uuidFetcher.d)) {
                    // Clearing b first makes any later UUID broadcast take the logging branch
                    // above.
                    uuidFetcher.b = false;
                    uuidFetcher.c(uuids);
                }
            }
        }
    }
}
