package com.ixvonia.audio.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.OtaActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.network.ApiClient;
import standin.api.VendorApiServer;

/** What the OTA tests share: the vendor API stand-in, a saved current device, waiting. */
final class OtaFixture {
    /**
     * The classic MAC is the key for the saved device; the BLE MAC is the address the GATT
     * connection is opened to.
     */
    static final String MAC = "00:11:22:33:44:55";
    static final String BLE_MAC = "00:11:22:33:44:66";

    private OtaFixture() {
    }

    static VendorApiServer startApi() throws Exception {
        VendorApiServer api = VendorApiServer.start();
        ApiClient.setBaseUrl(api.baseUrl());
        return api;
    }

    /** Saves a device of the product and makes it the current one, its BLE link up. */
    static void currentDevice(int productId) {
        DeviceInfo info = new DeviceInfo();
        info.setMac(MAC);
        info.setBleMac(BLE_MAC);
        info.setProductId(productId);
        info.setDeviceName("Test buds");
        info.setConnected(true);
        // Every call uses the same key, so a second call replaces the first device instead of
        // adding another.
        DeviceManager.deviceInfoMap.put(MAC, info);
        DeviceManagerHolder.deviceManager.currentMac = MAC;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BLE_MAC);
        BleChannel channel = BleManagerHolder.bleManager;
        // An empty callback is enough here: the channel only needs to hold a gatt and be marked
        // connected.
        channel.gatt = device.connectGatt(ApplicationProvider.getApplicationContext(), false, new BluetoothGattCallback() {
        });
        channel.connected = true;
    }

    /**
     * The extra is the version the screen treats as installed: 3.0.0 gets the 3.0.1 offer, and
     * 3.0.1 gets none.
     */
    static Intent otaIntent(String firmwareVersion) {
        return new Intent(ApplicationProvider.getApplicationContext(), OtaActivity.class)
                .putExtra("firmware_version", firmwareVersion);
    }

    /** The firmware file the app downloaded. */
    static byte[] downloadedFirmware(android.content.Context context, String name) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(context.getFilesDir(), "firmware"), name).toPath());
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; fails after the given seconds. */
    static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        // The 1000L keeps the multiplication in long arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Each pass advances the looper clock by 20 ms and then sleeps 20 ms of real time, so
            // simulated time roughly follows the wall clock; with seconds = 10 that is about 500
            // passes. The condition is checked before the deadline, so a condition that becomes
            // true on the last pass still succeeds.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
