/*
 * Runs the OTA screen end to end: the firmware check against VendorApiServer, the download into
 * the files directory, and the Bluetooth upgrade along two device paths. In each test the screen
 * first shows the newer version. The test then routes the model's outgoing bytes to a device
 * object on the single link thread and feeds the device's replies back as incoming data, so the
 * upgrade protocol runs in both directions without a radio. Success is read from the tip text and
 * a failure from the code in parentheses at its end. The link executor and the server are shut
 * down after each test.
 */
package com.ixvonia.audio.ota;

import static com.ixvonia.audio.ota.OtaFixture.currentDevice;
import static com.ixvonia.audio.ota.OtaFixture.otaIntent;
import static com.ixvonia.audio.ota.OtaFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import androidx.test.core.app.ActivityScenario;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.bluetooth.SppConnectionState;
import app.bridge.FallbackModel;
import app.device.BleManagerHolder;
import app.ota.OtaModelImpl2;
import device.OtaManager;
import standin.api.VendorApiServer;
import standin.ota.AbOtaDevice;
import standin.ota.JieLiOtaDevice;

/** Job 20: the firmware check, download and Bluetooth upgrade on the OTA screen, along the AB (SPP) and JieLi paths. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothOtaTest {
    /**
     * A single thread carries every device exchange, so replies are handled in the order the sends
     * were made and never on the test or main thread.
     */
    private final ExecutorService link = Executors.newSingleThreadExecutor();
    private VendorApiServer api;

    @After
    public void stop() {
        link.shutdownNow();
        if (api != null) {
            api.close();
        }
    }

    /** A210 (product 528): the stand-in offers 2.1.0, an 8192-byte image; the device side is AbOtaDevice over the SPP link's bytes. */
    @Test
    public void abUpgradeRunsToItsEndAndAFailureIsShown() throws Exception {
        api = OtaFixture.startApi();
        currentDevice(0x210);
        AbOtaDevice device = new AbOtaDevice();
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.0.0"))) {
            OtaActivity a = activity(scenario);
            // The send callback is replaced only after the version is shown, so the check has
            // finished and the model exists.
            waitFor("the newer firmware", 10, () -> "V2.1.0".contentEquals(a.binding.tvUpgrade.getText()));
            OtaModelImpl2 model = (OtaModelImpl2) a.upgradeViewModel.otaModel;
            // Each packet the AB model sends goes to AbOtaDevice on the link thread, and every
            // reply it returns is handed to handleData as if it had been read from the SPP link.
            model.abOta.setSendCallback(data -> link.execute(() -> {
                for (byte[] reply : device.receive(data)) {
                    model.abOta.handleData(reply);
                }
            }));
            a.binding.pbUpdate.performClick();
            String success = a.getString(R.string.upgrade_success);
            waitFor("the end of the AB upgrade", 20, () -> success.contentEquals(a.binding.tvUpgradeTip.getText()));
            assertTrue(device.upgraded);
            // The bytes the device received must equal the file the screen downloaded, which shows
            // the whole image was sent.
            assertArrayEquals(downloaded(a, "firmware_upgrade_A210_1_2.1.0.bin"), device.image);
            assertEquals(100, a.binding.pbUpdate.getProgress());
            assertFalse(a.upgradeViewModel.autoConnect);

            // The device refuses the same firmware again (reason 1): error 12 on the screen.
            device.startResult = 1;
            // The same screen and device are reused, so this second run starts from the finished
            // state of the first.
            a.binding.pbUpdate.performClick();
            waitFor("the refusal", 20, () -> a.binding.tvUpgradeTip.getText().toString().endsWith("(12)"));
            assertTrue(a.binding.pbUpdate.isEnabled());
        }
    }

    /** A210 whose earbuds refuse the SPP link: the upgrade's sends go nowhere and it ends with the timeout (9). */
    @Test
    public void abUpgradeWithoutTheLinkFails() throws Exception {
        api = OtaFixture.startApi();
        currentDevice(0x210);
        BluetoothDevice buds = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OtaFixture.MAC);
        BluetoothSocket socket = buds.createRfcommSocketToServiceRecord(SppConnectionState.SPP_UUID);
        // blockConnect holds a connect on this socket until it is released, leaving the model's
        // connect pending while the version check runs.
        shadowOf(socket).blockConnect();
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.0.0"))) {
            OtaActivity a = activity(scenario);
            OtaModelImpl2 model = (OtaModelImpl2) a.upgradeViewModel.otaModel;
            waitFor("the newer firmware", 10, () -> "V2.1.0".contentEquals(a.binding.tvUpgrade.getText()));
            socket.close();  // the earbuds refuse: the pending connect fails
            shadowOf(socket).unblockConnect();
            // The click comes only after the model's SPP connection is cleared, so the upgrade
            // runs with no link and its sends reach nothing.
            waitFor("the dropped link", 10, () -> model.sppConnection.connection == null);
            a.binding.pbUpdate.performClick();
            waitFor("the failure", 20, () -> a.binding.tvUpgradeTip.getText().toString().endsWith("(9)"));
        }
    }

    /** T071 (product 113, JieLi): the stand-in offers 1.0.5; the device side is JieLiOtaDevice behind the JieLi OtaManager. */
    @Test
    public void jieLiUpgradeRunsToItsEnd() throws Exception {
        api = OtaFixture.startApi();
        currentDevice(0x71);
        JieLiOtaDevice device = new JieLiOtaDevice();
        try (ActivityScenario<OtaActivity> scenario = ActivityScenario.launch(otaIntent("1.0.0"))) {
            OtaActivity a = activity(scenario);
            waitFor("the newer firmware", 10, () -> "V1.0.5".contentEquals(a.binding.tvUpgrade.getText()));
            FallbackModel model = (FallbackModel) a.upgradeViewModel.otaModel;
            // Swapping in JieLiLink before the click routes the JieLi upgrade's writes through the
            // link thread to JieLiOtaDevice.
            model.otaManager = new JieLiLink(a, device);
            a.binding.pbUpdate.performClick();
            String success = a.getString(R.string.upgrade_success);
            waitFor("the end of the JieLi upgrade", 20, () -> success.contentEquals(a.binding.tvUpgradeTip.getText()));
            assertTrue(device.upgraded);
            assertArrayEquals(downloaded(a, "firmware_upgrade_T071_1.0.5.ufw.bin"), device.image);
        }
    }

    /** The JieLi OtaManager with its BLE writes handed to the device stand-in and its answers handed back. */
    private final class JieLiLink extends OtaManager {
        private final JieLiOtaDevice device;
        /**
         * getConnectedDevice reports this device, and every reply is attributed to it in
         * onReceiveDeviceData.
         */
        private final BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OtaFixture.BLE_MAC);

        JieLiLink(Context context, JieLiOtaDevice device) {
            super(context, BleManagerHolder.bleManager);
            this.device = device;
        }

        @Override
        public BluetoothDevice getConnectedDevice() {
            return remote;
        }

        @Override
        public boolean sendDataToDevice(BluetoothDevice target, byte[] data) {
            link.execute(() -> {
                for (byte[] reply : device.receive(data)) {
                    onReceiveDeviceData(remote, reply);
                }
            });
            return true;
        }
    }

    private static byte[] downloaded(Context context, String name) throws Exception {
        // The download is read back from the firmware folder under the app's files directory,
        // under the name the test passes in.
        return Files.readAllBytes(new File(new File(context.getFilesDir(), "firmware"), name).toPath());
    }

    /**
     * onActivity hands over the live instance on the main thread, and the AtomicReference carries
     * it out so the test can keep using it while the scenario is open.
     */
    private static OtaActivity activity(ActivityScenario<OtaActivity> scenario) {
        AtomicReference<OtaActivity> activity = new AtomicReference<>();
        scenario.onActivity(activity::set);
        return activity.get();
    }
}
