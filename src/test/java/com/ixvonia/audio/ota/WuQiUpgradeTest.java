package com.ixvonia.audio.ota;

import static com.ixvonia.audio.ota.OtaFixture.currentDevice;
import static com.ixvonia.audio.ota.OtaFixture.otaIntent;
import static com.ixvonia.audio.ota.OtaFixture.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import androidx.test.core.app.ActivityScenario;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import bluetooth2.BluetoothHolder;
import bluetooth2.ConnectionThread;
import standin.api.VendorApiServer;
import standin.ota.WuQiOtaDevice;

/** Job 20 for W310 (product 784, WuQi): the state machine upgrades an 8192-byte image over the SPP link. */
@RunWith(RobolectricTestRunner.class)
public class WuQiUpgradeTest {
    private VendorApiServer api;
    private Thread pump;

    @After
    public void stop() {
        BluetoothHolder.instance.manager.stop();
        if (pump != null) {
            pump.interrupt();
        }
        if (api != null) {
            api.close();
        }
    }

    @Test
    public void wuQiUpgradeRunsToItsEndWithOneResend() throws Exception {
        WuQiOtaDevice device = new WuQiOtaDevice();
        device.setFirmwareSize(8192);
        device.dropOnce = 0xE2;
        try (ActivityScenario<OtaActivity> scenario = launch()) {
            OtaActivity a = startUpgrade(scenario, device);
            String success = a.getString(R.string.upgrade_success);
            waitFor("the end of the WuQi upgrade", 60, () -> success.contentEquals(a.binding.tvUpgradeTip.getText()));
            assertTrue(device.rebooted);
            assertTrue(device.resendsSeen >= 1);
            assertTrue(Arrays.equals(device.image, OtaFixture.downloadedFirmware(a, "firmware_upgrade_test_W310_1.3.0.bin")));
        }
    }

    /** Leaving the screen mid-upgrade: the earbuds' answers to the last parts still arrive, and the link reads on. */
    @Test
    public void leavingTheScreenMidUpgradeKeepsTheLinkReading() throws Exception {
        WuQiOtaDevice device = new WuQiOtaDevice();
        device.setFirmwareSize(8192);
        ActivityScenario<OtaActivity> scenario = launch();
        OtaActivity a = startUpgrade(scenario, device);
        waitFor("the upgrade under way", 30, () -> a.binding.pbUpdate.getProgress() > 0);
        ConnectionThread link = BluetoothHolder.instance.manager.connectedThread;
        scenario.close();
        Thread.sleep(1000);
        assertTrue(link.isAlive());
        // The earbuds end the link, as when they are switched off.
        shadowOf((BluetoothSocket) link.socket).getInputStreamFeeder().close();
        waitFor("the end of the link", 10, () -> !link.isAlive());
    }

    /** The OTA screen of the current W310, the stand-in API up. */
    private ActivityScenario<OtaActivity> launch() throws Exception {
        api = OtaFixture.startApi();
        // An SPP link another test left open would take the upgrade's writes.
        BluetoothHolder.instance.manager.stop();
        currentDevice(0x310);
        return ActivityScenario.launch(otaIntent("1.0.0"));
    }

    /** The screen once its upgrade started over the SPP link, the device stand-in answering on it. */
    private OtaActivity startUpgrade(ActivityScenario<OtaActivity> scenario, WuQiOtaDevice device) throws Exception {
        AtomicReference<OtaActivity> ref = new AtomicReference<>();
        scenario.onActivity(ref::set);
        OtaActivity a = ref.get();
        waitFor("the newer firmware", 10, () -> "V1.3.0".contentEquals(a.binding.tvUpgrade.getText()));
        a.binding.pbUpdate.performClick();
        waitFor("the SPP link", 20, () -> BluetoothHolder.instance.manager.connectedThread != null);
        ConnectionThread link = BluetoothHolder.instance.manager.connectedThread;
        pump = pump((BluetoothSocket) link.socket, device);
        return a;
    }

    /** Carries the app's writes on the RFCOMM socket to the device stand-in and its answers back, one frame per read. */
    private static Thread pump(BluetoothSocket socket, WuQiOtaDevice device) {
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    int n = fromApp.read(buffer);
                    if (n < 0) {
                        return;
                    }
                    for (byte[] reply : device.receive(Arrays.copyOf(buffer, n))) {
                        toApp.write(reply);
                        toApp.flush();
                        // The app parses one frame per read: let it take this one before the next is written.
                        for (int wait = 0; wait < 1000 && socket.getInputStream().available() > 0; wait++) {
                            Thread.sleep(10);
                        }
                        Thread.sleep(30);
                    }
                } catch (IOException e) {
                    // The pipe reports a finished writer thread; the next write of the app revives it.
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException stop) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "wuqi-device");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
