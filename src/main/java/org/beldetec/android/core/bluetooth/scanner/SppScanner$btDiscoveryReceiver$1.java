/*
 * Tracks classic Bluetooth discovery for a scanner: a discovery-started broadcast sets its
 * scanning flag, and each found device is added to its device list. Actions are matched by String
 * hash and then by equals; discovery-finished is recognised but changes nothing, so this receiver
 * never clears the scanning flag.
 */
package org.beldetec.android.core.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import discovery.SppScannerCore;

import kotlin.jvm.internal.Intrinsics;

public final class SppScanner$btDiscoveryReceiver$1 extends BroadcastReceiver {
    public final SppScannerCore scanner;
    
    public SppScanner$btDiscoveryReceiver$1(SppScannerCore scanner) {
        super();
        this.scanner = scanner;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            int hashCode = action.hashCode();
            if (hashCode != -1780914469) {
                SppScannerCore scanner = this.scanner;
                if (hashCode != 6759640) {
                    if (hashCode != 1167529923 || !action.equals("android.bluetooth.device.action.FOUND")) {
                        return;
                    }
                    BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device == null) {
                        return;
                    }
                    Bundle extras = intent.getExtras();
                    // Requires the intent to carry an extras bundle and throws otherwise; a
                    // missing RSSI entry reads as 0 from getShort and passes.
                    Intrinsics.checkNotNull(extras != null ? Short.valueOf(extras.getShort("android.bluetooth.device.extra.RSSI")) : null);
                    // Added without a duplicate check here, so whether a device found twice
                    // appears twice depends on the collection devices() returns.
                    scanner.devices().add(device);
                    device.getName();
                } else {
                    if (!action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED")) {
                        return;
                    }
                    // Only a false flag is flipped, so repeated started broadcasts leave it true.
                    if (!scanner.scanning) {
                        scanner.scanning = true;
                    }
                }
            } else {
                action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            }
        }
    }
}
