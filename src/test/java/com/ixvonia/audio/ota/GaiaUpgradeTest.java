package com.ixvonia.audio.ota;

import static com.ixvonia.audio.ota.OtaFixture.currentDevice;
import static com.ixvonia.audio.ota.OtaFixture.otaIntent;
import static com.ixvonia.audio.ota.OtaFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import androidx.test.core.app.ActivityScenario;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.bluetooth2.Uuids;
import app.ui.listeners.GenericCallbackHandler;
import standin.api.VendorApiServer;
import standin.ota.GaiaOtaDevice;

/** Job 20 for Q410 (product 1040, Qualcomm GAIA): the 8192-byte image goes over the GAIA link, through the device's reboot. */
@RunWith(RobolectricTestRunner.class)
public class GaiaUpgradeTest {
    private VendorApiServer api;
    private Thread pump;

    @After
    public void stop() {
        if (pump != null) {
            pump.interrupt();
        }
        if (api != null) {
            api.close();
        }
    }

    @Test
    public void gaiaUpgradeRunsToItsEndThroughTheReboot() throws Exception {
        GaiaOtaDevice device = new GaiaOtaDevice();
        device.expectedLength = 8192;
        prepare(device);
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("3.0.0"))) {
            OtaActivity a = start(scenario);
            String success = a.getString(R.string.upgrade_success);
            waitFor("the end of the GAIA upgrade", 60, () -> success.contentEquals(a.binding.tvUpgradeTip.getText()));
            assertTrue(device.rebooted);
            assertTrue(device.upgraded);
            // The bytes the device received must equal the file the app saved in its firmware
            // directory, so the whole image crossed the link unchanged, including across the
            // reboot.
            assertArrayEquals(OtaFixture.downloadedFirmware(a, "firmware_upgrade_Q410_3.0.1.bin"), device.image);
            assertEquals(100, a.binding.pbUpdate.getProgress());
            // After the reboot the app synchronised again and confirmed the upgrade in progress and the commit.
            assertTrue(device.opcodesReceived.containsAll(Arrays.asList(0x0C, 0x0E, 0x10)));
            assertFalse(a.upgradeViewModel.autoConnect);
        }
    }

    @Test
    public void refusedGaiaUpgradeShowsTheFailure() throws Exception {
        GaiaOtaDevice device = new GaiaOtaDevice();
        device.refuseStartWith = 0x30;
        prepare(device);
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("3.0.0"))) {
            OtaActivity a = start(scenario);
            waitFor("the refusal", 30, () -> a.binding.tvUpgradeTip.getText().toString().endsWith("(4)"));
            assertFalse(device.upgraded);
            // After the refusal the start control is enabled again, and opcode 0x15 must never
            // reach the device.
            assertTrue(a.binding.pbUpdate.isEnabled());
            assertFalse(device.opcodesReceived.contains(0x15));
        }
    }

    /** The link's log lines with a log handler registered: each dispatch returns. */
    @Test
    public void linkLogDispatchWithARegisteredHandlerReturns() {
        // The static handler array is saved here and restored in finally, so the single handler
        // installed for this test does not carry into other tests even if a dispatch throws.
        GenericCallbackHandler[] registered = xd.a_2.b;
        xd.a_2.b = new GenericCallbackHandler[] {new GenericCallbackHandler(7)};
        try {
            // The test passes if each of the four calls returns without throwing; there is no
            // other assertion.
            GenericCallbackHandler.dispatchDebug("frame", 1);
            GenericCallbackHandler.dispatchError();
            GenericCallbackHandler.dispatchInfo(0, 2);
            GenericCallbackHandler.dispatchWarning();
        } finally {
            xd.a_2.b = registered;
        }
    }

    /** The stand-in API and the current Q410 offering GAIA, its link served by device. */
    private void prepare(GaiaOtaDevice device) throws Exception {
        api = OtaFixture.startApi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        currentDevice(0x410);
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OtaFixture.MAC);
        // The remote device advertises the GAIA UUID, the same one the pump uses to open its
        // socket.
        shadowOf(remote).setUuids(new ParcelUuid[] {new ParcelUuid(Uuids.gaiaUuid)});
        pump = pump(remote, device);
    }

    /** The screen once it shows the offered firmware, its upgrade started. */
    private static OtaActivity start(ActivityScenario<OtaActivity> scenario) throws Exception {
        AtomicReference<OtaActivity> ref = new AtomicReference<>();
        scenario.onActivity(ref::set);
        OtaActivity a = ref.get();
        // Waits for the V3.0.1 offer before tapping, so the tap reaches a screen that already has
        // its firmware answer.
        waitFor("the newer firmware", 10, () -> "V3.0.1".contentEquals(a.binding.tvUpgrade.getText()));
        a.binding.pbUpdate.performClick();
        return a;
    }

    /**
     * Carries the app's writes on the RFCOMM socket to the device and its answers back. When the device
     * reboots its end closes, and the next connection gets a new socket (Robolectric hands out one at a time).
     */
    private static Thread pump(BluetoothDevice remote, GaiaOtaDevice device) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // Robolectric keeps one socket per device in a static field, so this returns
                    // the socket the app holds until that field is cleared below.
                    BluetoothSocket socket = remote.createRfcommSocketToServiceRecord(Uuids.gaiaUuid);
                    InputStream fromApp = shadowOf(socket).getOutputStreamSink();
                    OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
                    while (!device.rebootPending) {
                        int n;
                        try {
                            n = fromApp.read(buffer);
                        } catch (IOException e) {
                            // The pipe reports a finished writer thread; the app's next write revives it.
                            Thread.sleep(20);
                            continue;
                        }
                        if (n < 0) {
                            break;
                        }
                        // Only the n bytes just read are passed on; the rest of the reused
                        // 4096-byte buffer holds data from earlier reads.
                        for (byte[] reply : device.receive(Arrays.copyOf(buffer, n))) {
                            toApp.write(reply);
                            toApp.flush();
                        }
                    }
                    // Resets the reboot flag, clears the cached shadow socket so the app's
                    // reconnect gets a new one, and closes the app's input so its reader sees the
                    // old link end.
                    device.rebootPending = false;
                    ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                    toApp.close();
                }
            } catch (IOException | InterruptedException e) {
                // the test is over
            }
        }, "gaia-device");
        // The thread is a daemon, so a pump still blocked in a read cannot keep the test JVM
        // running.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
