package com.ixvonia.audio.ota;

import static com.ixvonia.audio.ota.OtaFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ActivityScenario;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;
import com.ixvonia.audio.ui.McuUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.DeviceLink;
import standin.device.StandInDevice;
import standin.ota.SpeakerConfigServer;

/** Job 19: the MCU upgrade over the speaker's own HTTP server (config.php), which the app reaches at its Wi-Fi IP. */
@RunWith(RobolectricTestRunner.class)
public class McuUpgradeTest {
    /**
     * Its fields are set before launch and read afterwards as the record of what the app asked,
     * for example version and statusQueries.
     */
    private final SpeakerConfigServer speaker = new SpeakerConfigServer();
    private ProxySelector previous;

    /** The app calls http://<speaker IP>/config.php on port 80; only HTTP to 127.0.0.1:80 is routed to the stand-in. */
    @Before
    public void start() throws IOException {
        int port = speaker.start(0);
        previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean speakerCall = "http".equals(uri.getScheme()) && "127.0.0.1".equals(uri.getHost())
                        && (uri.getPort() == -1 || uri.getPort() == 80);
                return Collections.singletonList(speakerCall
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // Points the app at the loopback address the selector recognises.
        DeviceWifiNewActivity.wifiIp = "127.0.0.1";
        OtaFixture.currentDevice(0x501);
    }

    @After
    public void stop() {
        ProxySelector.setDefault(previous);
        speaker.stop();
        // currentDevice put this entry and the current MAC into static state, which would
        // otherwise carry into the next test.
        app.device.DeviceManager.deviceInfoMap.clear();
        app.device.DeviceManagerHolder.deviceManager.currentMac = null;
    }

    @Test
    public void mcuUpgradeRunsToItsEnd() throws Exception {
        speaker.progressStep = 50;
        try (ActivityScenario<McuUpgradeActivity> scenario = ActivityScenario.launch(McuUpgradeActivity.class)) {
            McuUpgradeActivity a = activity(scenario);
            String offer = a.getString(R.string.upgrade_available, "01.01.00");
            waitFor("the version answer", 10, () -> offer.contentEquals(a.binding.statusText.getText()));
            assertEquals(a.getString(R.string.current_firmware_version, "1.0.0"), a.binding.currentVersionText.getText().toString());
            a.binding.actionButton.performClick();
            confirm(a.commonDialog);
            waitFor("the end of the upgrade", 40, () -> a.getString(R.string.upgrade_success).contentEquals(a.binding.title.getText()));
            assertEquals(100, a.binding.progressBar.getProgress());
            assertEquals("01.01.00", speaker.version);
            assertTrue(speaker.statusQueries >= 2);
            assertFalse(a.otaViewModel.otaRepository.upgrading);
        }
    }

    @Test
    public void badAnswerFromTheSpeakerFailsTheUpgrade() throws Exception {
        // When the upgrade request is answered with "error", the app must report failure without
        // polling status, leaving version 1.0.0 and zero status queries.
        speaker.upgradeAnswer = "error";
        try (ActivityScenario<McuUpgradeActivity> scenario = ActivityScenario.launch(McuUpgradeActivity.class)) {
            McuUpgradeActivity a = activity(scenario);
            // A selected actionButton is taken as the sign that the version answer has arrived.
            waitFor("the version answer", 10, () -> a.binding.actionButton.isSelected());
            a.binding.actionButton.performClick();
            confirm(a.commonDialog);
            waitFor("the failure", 10, () -> a.getString(R.string.upgrade_failed).contentEquals(a.binding.title.getText()));
            assertEquals("1.0.0", speaker.version);
            assertEquals(0, speaker.statusQueries);
        }
    }

    /** Started with no Wi-Fi IP known, the upgrade asks the speaker for it every 5 s, 3 times, then fails. */
    @Test
    public void upgradeWithoutTheSpeakersIpAsksThreeTimesThenFails() throws Exception {
        StandInDevice device = StandInDevice.speaker(0x501);
        try (DeviceLink link = DeviceLink.attach(device)) {
            link.connectAsCurrent(0x501);
            try (ActivityScenario<McuUpgradeActivity> scenario = ActivityScenario.launch(McuUpgradeActivity.class)) {
                McuUpgradeActivity a = activity(scenario);
                waitFor("the version answer", 10, () -> a.binding.actionButton.isSelected());
                // the speaker has left its Wi-Fi: its IP is forgotten, and it answers no IP request
                DeviceWifiNewActivity.wifiIp = null;
                a.binding.actionButton.performClick();
                confirm(a.commonDialog);
                // Timing worked through: the first IP request goes out at once. Another 10 s of
                // looper time add requests at 5 s and 10 s, 3 in all, with no failure yet. A
                // further 5 s bring no fourth request, only the failed title.
                assertEquals(1, ipRequests(device));
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
                assertEquals(3, ipRequests(device));
                assertFalse(a.getString(R.string.upgrade_failed).contentEquals(a.binding.title.getText()));
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                assertEquals(3, ipRequests(device));
                assertEquals(a.getString(R.string.upgrade_failed), a.binding.title.getText().toString());
                assertEquals(0, speaker.statusQueries);
            }
        }
    }

    /**
     * Counts frames whose first byte, read unsigned, is 0xFE and whose second byte is the Wi-Fi IP
     * command. The length check keeps f[1] in range, and the mask is needed because the Java byte
     * 0xFE is -2.
     */
    private static long ipRequests(StandInDevice device) {
        synchronized (device) {
            return device.received.stream()
                    .filter(f -> f.length > 1 && (f[0] & 0xFF) == 0xFE && f[1] == StandInDevice.CMD_WIFI_IP).count();
        }
    }

    private static void confirm(DialogFragment dialog) {
        ShadowLooper.idleMainLooper();
        // DialogFragment.getView() is null when the fragment supplies its dialog without a content
        // view, so the dialog window's decor view is searched instead.
        View root = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.tv_ok).performClick();
        // Idles again so the effects of the OK click run before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private static McuUpgradeActivity activity(ActivityScenario<McuUpgradeActivity> scenario) {
        AtomicReference<McuUpgradeActivity> activity = new AtomicReference<>();
        scenario.onActivity(activity::set);
        return activity.get();
    }
}
