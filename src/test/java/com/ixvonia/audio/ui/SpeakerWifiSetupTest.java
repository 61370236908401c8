/*
 * Walks the speaker's Wi-Fi set-up screens under Robolectric against a StandInDevice linked as the
 * app's current device. The pair screen lists shadowed scan results and returns the chosen SSID
 * and password. The config screen sends them to the speaker, then shows the state and IP it polls
 * back. Its reset makes the speaker forget the network. Phone Wi-Fi is driven through the
 * WifiManager shadow, and pair results are handed back with receiveResult. Because the config
 * screen polls on its own thread, outcomes are waited on with await rather than a single idle().
 */
package com.ixvonia.audio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.ixvonia.audio.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.device.DeviceManager;
import standin.DeviceLink;
import standin.device.StandInDevice;

/** Job 17: the speaker's Wi-Fi set-up (SSID scan, password, the 0x18 frame, status and IP, refresh, reset). */
@RunWith(RobolectricTestRunner.class)
public class SpeakerWifiSetupTest {
    private final StandInDevice device = StandInDevice.speaker(0x0520);
    private DeviceLink link;

    @Before
    public void connectSpeaker() {
        link = DeviceLink.attach(device);
        link.connectAsCurrent(0x0520);
    }

    @After
    public void tearDown() {
        link.close();
        DeviceManager.deviceInfoMap.clear();
    }

    private static WifiManager wifi() {
        return (WifiManager) ApplicationProvider.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the SSID is filled in, which is all the list checks below compare.
     */
    private static ScanResult network(String ssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        return r;
    }

    /** Runs posted work until {@code done} holds (at most ~10 s; the screen polls every 6 s on its own thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs 500 rounds of 20 ms, about 10 s, which covers more than one 6 s poll. A last idle()
        // runs work posted during the final sleep before done is checked.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            DeviceLink.idle();
            Thread.sleep(20);
        }
        DeviceLink.idle();
        assertTrue(done.getAsBoolean());
    }

    /** Picks {@code ssid} from the scanned list of the pair screen, types {@code password} (unless null) and confirms. */
    private static Intent pickNetwork(Intent pairIntent, String ssid, String password) {
        // launchActivityForResult keeps the finished screen's result so it can be read once the
        // pair screen has closed.
        try (ActivityScenario<DeviceWifiPairActivity> pair = ActivityScenario.launchActivityForResult(pairIntent)) {
            DeviceLink.idle();
            pair.onActivity(p -> {
                p.binding.clWifiSelector.performClick();
                DeviceLink.idle();
                RecyclerView list = p.binding.rvWifiList;
                // The scan results home, office, home and an empty SSID must list as only home,
                // office: the duplicate and the blank name are dropped and first order is kept.
                assertEquals(Arrays.asList("home", "office"), p.wifiListAdapter.ssids);
                // Robolectric creates no item views until the RecyclerView is measured and laid
                // out, so a 1080x1920 pass is forced first. The clicked child's index is the
                // SSID's position in the adapter list.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, 1920);
                list.getChildAt(p.wifiListAdapter.ssids.indexOf(ssid)).performClick();
                assertEquals(ssid, p.binding.tvSelectedSsid.getText().toString());
                // A null password leaves the field as the screen filled it; the second pick relies
                // on this to read back the remembered password.
                if (password != null) {
                    p.binding.etWifiPassword.setText(password);
                }
                p.binding.tvConfig.performClick();
            });
            assertEquals(Activity.RESULT_OK, pair.getResult().getResultCode());
            return pair.getResult().getResultData();
        }
    }

    @Test
    public void setUpSendsTheConfigFrameAndShowsStatusAndIp() throws Exception {
        wifi().setWifiEnabled(true);
        shadowOf(wifi()).setScanResults(Arrays.asList(network("home"), network("office"), network("home"),
                network("")));
        // The extras start the screen with an empty IP and status 0, which must be shown as the
        // unprovisioned state.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), DeviceWifiConfigActivity.class)
                .putExtra("currentDeviceWifiIp", "").putExtra("wifiStatus", 0);
        try (ActivityScenario<DeviceWifiConfigActivity> s = ActivityScenario.launch(start)) {
            DeviceLink.idle();
            s.onActivity(a -> {
                assertEquals(a.getString(R.string.wifi_state_format, a.getString(R.string.wifi_status_unprovisioned)),
                        a.binding.tvWifiState.getText().toString());
                a.binding.tvWifiConfig.performClick();
            });
            Intent[] pairIntent = new Intent[1];
            // The config screen starts the pair screen for a result. The test replays that intent
            // in pickNetwork and returns the data with receiveResult, since no hand-off happens
            // between separate scenarios.
            s.onActivity(a -> pairIntent[0] = shadowOf(a).getNextStartedActivityForResult().intent);
            assertEquals(DeviceWifiPairActivity.class.getName(), pairIntent[0].getComponent().getClassName());
            Intent result = pickNetwork(pairIntent[0], "home", "12345678");
            s.onActivity(a -> shadowOf(a).receiveResult(pairIntent[0], Activity.RESULT_OK, result));
            await(() -> device.wifiState == StandInDevice.WIFI_CONNECTED);
            // picked again, the network brings back the password it was set up with
            assertEquals("12345678", pickNetwork(pairIntent[0], "home", null).getStringExtra("password"));
            // Expected 0x18 frame: byte 14 counts the bytes after it (length 4, home, length 8,
            // 12345678, so 1+4+1+8). StandInDevice.check over these 19 bytes gives the 2 trailing
            // bytes.
            byte[] body = {(byte) 0xFE, 0x18, 0, 0, 14, 4, 'h', 'o', 'm', 'e', 8, '1', '2', '3', '4', '5', '6', '7', '8'};
            byte[] expected = Arrays.copyOf(body, body.length + 2);
            System.arraycopy(StandInDevice.check(body, body.length), 0, expected, body.length, 2);
            assertTrue(link.written.stream().anyMatch(f -> Arrays.equals(expected, f)));
            String[] shown = new String[2];
            // Copies the state and IP texts on each round and stops once the IP text holds
            // 192.168.1.23.
            await(() -> {
                s.onActivity(a -> {
                    shown[0] = a.binding.tvWifiState.getText().toString();
                    shown[1] = a.binding.tvWifiIp.getText().toString();
                });
                return shown[1].contains("192.168.1.23");
            });
            s.onActivity(a -> {
                assertEquals(a.getString(R.string.wifi_state_format, a.getString(R.string.wifi_status_provision_success)),
                        shown[0]);
                assertEquals(a.getString(R.string.wifi_ip_format, "192.168.1.23"), shown[1]);
                assertEquals(View.VISIBLE, a.binding.tvWifiReset.getVisibility());
                // reset: confirm the prompt, the speaker forgets its network
                a.binding.tvWifiReset.performClick();
                DeviceLink.idle();
                // The reset prompt is the wifiStateHelper dialog. Confirming with tv_ok must clear
                // the speaker's state and SSID, after which the state line returns to
                // unprovisioned.
                a.wifiStateHelper.getDialog().findViewById(R.id.tv_ok).performClick();
            });
            await(() -> device.wifiState == StandInDevice.WIFI_NOT_CONNECTED && "".equals(device.wifiSsid));
            await(() -> {
                s.onActivity(a -> shown[0] = a.binding.tvWifiState.getText().toString());
                return shown[0].endsWith(ApplicationProvider.getApplicationContext()
                        .getString(R.string.wifi_status_unprovisioned));
            });
        }
    }

    @Test
    public void wrongPasswordShowsFailureAndWifiOffShowsTheTip() throws Exception {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), DeviceWifiConfigActivity.class)
                .putExtra("currentDeviceWifiIp", "").putExtra("wifiStatus", 0);
        try (ActivityScenario<DeviceWifiConfigActivity> s = ActivityScenario.launch(start)) {
            DeviceLink.idle();
            // The pair result is passed straight to handleWifiPairResult. With password "wrong"
            // the speaker ends in WIFI_FAILED, and the state line must end with the
            // provision-failed text.
            Intent data = new Intent().putExtra("ssid", "home").putExtra("password", "wrong");
            s.onActivity(a -> a.handleWifiPairResult(data, Activity.RESULT_OK));
            await(() -> device.wifiState == StandInDevice.WIFI_FAILED);
            String[] shown = new String[1];
            await(() -> {
                s.onActivity(a -> shown[0] = a.binding.tvWifiState.getText().toString());
                return shown[0].endsWith(ApplicationProvider.getApplicationContext()
                        .getString(R.string.wifi_status_provision_failed));
            });
        }
        // With phone Wi-Fi off and no remembered network, opening the pair screen must raise the
        // open_wifi_tip dialog. Confirming without an SSID must show please_slect_wifi and keep
        // the screen.
        wifi().setWifiEnabled(false);
        app.prefs.PrefsHolder.getInstance().putString("last_wifi_name", ""); // no network set up before
        try (ActivityScenario<DeviceWifiPairActivity> pair = ActivityScenario.launch(DeviceWifiPairActivity.class)) {
            DeviceLink.idle();
            pair.onActivity(p -> {
                assertTrue(p.tipDialog.isAdded());
                assertEquals(p.getString(R.string.open_wifi_tip), p.tipDialog.message);
                // no network chosen: the screen stays and says so
                p.binding.tvConfig.performClick();
                assertEquals(p.getString(R.string.please_slect_wifi), ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
