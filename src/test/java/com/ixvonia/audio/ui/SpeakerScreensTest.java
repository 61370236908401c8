/*
 * Drives the speaker's input-source, main and settings screens under Robolectric against a
 * StandInDevice speaker reached through DeviceLink. The tests check what each screen shows from
 * the speaker and what it writes back. Each test starts with the speaker linked as the app's
 * current device through connectAsCurrent. Each ends by closing the link and emptying
 * DeviceManager.deviceInfoMap, both of which are static and outlive a test. The app posts its BLE
 * events to the main looper, so every click or launch is followed by DeviceLink.idle() before
 * asserting. Screens that read the speaker on a background thread are waited on with await.
 */
package com.ixvonia.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.view.View;

import androidx.test.core.app.ActivityScenario;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.ixvonia.audio.R;

import app.device.DeviceManager;
import standin.DeviceLink;
import standin.device.StandInDevice;

/** Jobs 14-16: the speaker's input source, main screen and settings, on the stand-in speaker. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {
    /**
     * Product id 0x0520 is given both here and to connectAsCurrent, so the saved DeviceInfo
     * matches the device the link serves.
     */
    private final StandInDevice device = StandInDevice.speaker(0x0520);
    private DeviceLink link;

    @Before
    public void connectSpeaker() {
        link = DeviceLink.attach(device);
        link.connectAsCurrent(0x0520);
        assertTrue(link.isConnected());
    }

    @After
    public void tearDown() {
        link.close();
        // connectAsCurrent adds the speaker to this static map; without clearing it the next test
        // would start with a stale entry.
        DeviceManager.deviceInfoMap.clear();
    }

    /** The speaker drops the link, as when it goes out of range. */
    private void dropLink() {
        BluetoothGatt g = link.latestGatt();
        // Goes through the shadow's current callback, which DeviceLink replaced with its Relay.
        // The Relay forwards the disconnect to the app and ends the phone's link when this GATT
        // holds it; idle() then runs what the app posted.
        shadowOf(g).getGattCallback().onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        DeviceLink.idle();
    }

    @Test
    public void inputSourceShowsTheSpeakersSourceAndSetsEachOfSix() {
        device.inputSource = 7; // optical
        try (ActivityScenario<SignInputSelectActivity> s = ActivityScenario.launch(SignInputSelectActivity.class)) {
            DeviceLink.idle();
            s.onActivity(a -> {
                assertTrue(a.binding.btnOptical.isSelected());
                assertFalse(a.binding.btnUsb.isSelected());
                assertTrue(a.binding.tvDebugInfo.getText().toString().contains("FE1400000107"));
                View[] buttons = {a.binding.btnXlr, a.binding.btnUsb, a.binding.btnRca, a.binding.btnCoaxial,
                        a.binding.btnOptical, a.binding.btnNetwork};
                // codes[i] is the source the speaker must hold after buttons[i] is clicked: XLR 4,
                // USB 3, RCA 5, coaxial 6, optical 7, network 8. Each click must also move the
                // selection to that button.
                int[] codes = {4, 3, 5, 6, 7, 8};
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].performClick();
                    // The write and the speaker's answer reach the app only through the main
                    // looper, so the looper is run before each assert.
                    DeviceLink.idle();
                    assertEquals(codes[i], device.inputSource);
                    assertTrue(buttons[i].isSelected());
                }
            });
        }
    }

    @Test
    public void inputSourceClosesWhenTheSpeakerIsGone() {
        try (ActivityScenario<SignInputSelectActivity> s = ActivityScenario.launch(SignInputSelectActivity.class)) {
            DeviceLink.idle();
            // A one-element array lets the lambda hand the activity out, as captured locals must
            // be effectively final; the reference is then used after dropLink without another
            // onActivity.
            SignInputSelectActivity[] screen = new SignInputSelectActivity[1];
            s.onActivity(a -> screen[0] = a);
            dropLink();
            // The screen must finish by itself and toast device_not_connected once the link is
            // gone, with no further call from the test.
            assertTrue(screen[0].isFinishing());
            assertEquals(getString(com.ixvonia.audio.R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mainScreenFollowsTheSpeakersModeShowsItsNetworkAndPolls() {
        device.inputSource = 2; // Wi-Fi
        device.wifiState = StandInDevice.WIFI_CONNECTED;
        device.wifiSsid = "home";
        device.leftBattery = 64;
        // wifiIp is static on the activity, so a value left by an earlier test would otherwise be
        // shown instead of the one read from the speaker.
        DeviceWifiNewActivity.wifiIp = null;
        try (ActivityScenario<DeviceWifiNewActivity> s = ActivityScenario.launch(DeviceWifiNewActivity.class)) {
            DeviceLink.idle();
            s.onActivity(a -> {
                assertEquals("64%", a.binding.tvBatteryCase.getText().toString());
                // Source 2 maps to pager page 2. Below, tab 1 must write source 3 and show the USB
                // status, and tab 0 must write source 1 and show the bt status, each write checked
                // on the speaker.
                assertEquals(2, a.viewPager.getCurrentItem());
                assertEquals(a.getString(R.string.mode_satatus_wifi, "192.168.1.23"), a.binding.tvNetIp.getText().toString());
                assertEquals("home", a.binding.tvNetName.getText().toString());
                assertTrue(a.binding.tvDebugLog.getText().toString().contains("FE1400000102"));
                // Clearing the debug log must empty the text view at once, with no trip to the
                // speaker or idle() in between.
                a.binding.tvDebugClear.performClick();
                assertEquals("", a.binding.tvDebugLog.getText().toString());
                a.tabLayout.getTabAt(1).select();
                DeviceLink.idle();
                assertEquals(3, device.inputSource);
                assertEquals(1, a.viewPager.getCurrentItem());
                assertEquals(a.getString(R.string.mode_satatus_usb), a.binding.tvNetIp.getText().toString());
                a.tabLayout.getTabAt(0).select();
                DeviceLink.idle();
                assertEquals(1, device.inputSource);
                assertEquals(a.getString(R.string.mode_satatus_bt), a.binding.tvNetIp.getText().toString());
            });
            // Counts the battery frames written so far, then advances main-looper time by 15 s;
            // the poll must have sent exactly one more.
            int batteryQueries = count(StandInDevice.CMD_BATTERY);
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            assertEquals(batteryQueries + 1, count(StandInDevice.CMD_BATTERY));
            // the link drops: the next status check (every 10 s) closes the screen
            DeviceWifiNewActivity[] screen = new DeviceWifiNewActivity[1];
            s.onActivity(a -> screen[0] = a);
            dropLink();
            // With the link down, 10 s of looper time must be enough for the status check to
            // notice and finish the screen.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertTrue(screen[0].isFinishing());
        }
    }

    @Test
    public void ipPollingStartsAgainWhenTheScreenComesBack() {
        device.inputSource = 2; // Wi-Fi, joined but no address yet (the speaker's own AP address)
        device.wifiState = StandInDevice.WIFI_CONNECTED;
        device.wifiIp = new byte[] {(byte) 192, (byte) 168, 2, 1};
        DeviceWifiNewActivity.wifiIp = null;
        try (ActivityScenario<DeviceWifiNewActivity> s = ActivityScenario.launch(DeviceWifiNewActivity.class)) {
            DeviceLink.idle();
            // Moving to CREATED stops the activity and RESUMED starts it again. The speaker's
            // address changes only afterwards, so the new IP can appear only if polling restarted
            // on resume.
            s.moveToState(androidx.lifecycle.Lifecycle.State.CREATED);
            s.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED);
            device.wifiIp = new byte[] {(byte) 192, (byte) 168, 1, 23};
            // Ten seconds of looper time lets the restarted poll run, and the shown text must then
            // carry the new address.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            s.onActivity(a -> assertEquals(a.getString(R.string.mode_satatus_wifi, "192.168.1.23"),
                    a.binding.tvNetIp.getText().toString()));
        }
    }

    @Test
    public void usbPageManualOnAFailingServerKeepsTheScreen() throws Exception {
        device.inputSource = 3; // USB
        try (standin.FailingApi api = new standin.FailingApi();
             ActivityScenario<DeviceWifiNewActivity> s = ActivityScenario.launch(DeviceWifiNewActivity.class)) {
            DeviceLink.idle();
            s.onActivity(a -> {
                // The USB page is found among the activity's fragments by type, and its manual
                // entry is clicked.
                for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (f instanceof app.devicemode.UsbAudioModeFragment) {
                        f.requireView().findViewById(R.id.ly_manual).performClick();
                    }
                }
            });
            // The request goes to the failing server off the main thread, so await loops until it
            // has answered once; the screen must then have started no other activity.
            await(api::answeredOnce);
            DeviceLink.idle();
            s.onActivity(a -> assertEquals(null, shadowOf(a).getNextStartedActivity()));
        }
    }

    @Test
    public void settingsOpenFromTheSpeakerScreenReadTheSpeakerAndSetModeVolumeAndRechargeBan() throws Exception {
        device.inputSource = 3; // USB
        device.volume = 40;
        device.rechargeBan = true;
        // The settings intent is captured while the main screen runs and launched on its own after
        // that scenario is closed, so only the settings screen is live.
        android.content.Intent[] settings = new android.content.Intent[1];
        try (ActivityScenario<DeviceWifiNewActivity> main = ActivityScenario.launch(DeviceWifiNewActivity.class)) {
            DeviceLink.idle();
            main.onActivity(a -> {
                a.findViewById(R.id.iv_setting).performClick();
                settings[0] = shadowOf(a).getNextStartedActivity();
            });
        }
        assertEquals(DeviceWifiActivity.class.getName(), settings[0].getComponent().getClassName());
        try (ActivityScenario<DeviceWifiActivity> s = ActivityScenario.launch(settings[0])) {
            DeviceWifiActivity[] screen = new DeviceWifiActivity[1];
            s.onActivity(a -> screen[0] = a);
            // Settings reads the speaker on a background thread. await polls until the switch,
            // seek bar and mode label all show what was set on the speaker above: ban on, volume
            // 40, USB.
            await(() -> screen[0].binding.switchRechargeBan.isChecked() && screen[0].binding.sbVolume.getProgress() == 40
                    && screen[0].getString(R.string.audio_mode_usb).equals(screen[0].binding.tvMode.getText().toString()));
            s.onActivity(a -> {
                a.binding.llMode.performClick();
                DeviceLink.idle();
                // Clicking the mode row must add the volumeHelper dialog. The test then calls its
                // listener directly with item 1, which must write source 2 and relabel the mode.
                assertTrue(a.volumeHelper.isAdded());
                a.volumeHelper.listener.onItemSelected(1, a.getString(R.string.audio_mode_wifi));
                DeviceLink.idle();
                assertEquals(2, device.inputSource);
                assertEquals(a.getString(R.string.audio_mode_wifi), a.binding.tvMode.getText().toString());
                a.binding.sbVolume.setProgress(70);
                // setProgress alone does not call onStopTrackingTouch, so the listener is invoked
                // by hand to make the screen send the volume.
                shadowOf(a.binding.sbVolume).getOnSeekBarChangeListener().onStopTrackingTouch(a.binding.sbVolume);
                // The ban was on, so one click turns it off; the volume and ban writes are both
                // checked on the speaker after a single idle().
                a.binding.switchRechargeBan.performClick();
                DeviceLink.idle();
                assertEquals(70, device.volume);
                assertFalse(device.rechargeBan);
            });
        }
    }

    @Test
    public void settingsRenameKeepsTheNameRuleAndLinksOpenTheirScreens() {
        try (ActivityScenario<DeviceWifiActivity> s = ActivityScenario.launch(DeviceWifiActivity.class)) {
            DeviceLink.idle();
            s.onActivity(a -> {
                // Each name goes through the rename dialog. An empty name and the 17-character
                // "Seventeen chars!!" must leave the speaker's name at Ixvonia Speaker, while the
                // 11-character "Living room" is written.
                for (String name : new String[] {"", "Seventeen chars!!", "Living room"}) {
                    a.binding.lyEditdevicename.performClick();
                    DeviceLink.idle();
                    android.app.Dialog d = a.wifiConfig.getDialog();
                    ((android.widget.EditText) d.findViewById(R.id.tv_msg)).setText(name);
                    d.findViewById(R.id.tv_ok).performClick();
                    DeviceLink.idle();
                    assertEquals(name.equals("Living room") ? name : "Ixvonia Speaker", device.name);
                }
                // Each link only starts its screen. getNextStartedActivity takes intents from the
                // queue in order, so each check sees the intent from its own click.
                a.binding.ivSetting.performClick();
                assertEquals(DeviceSettingActivity.class.getName(),
                        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                a.binding.lyService.performClick();
                assertEquals(ServicesActivity.class.getName(),
                        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            });
        }
    }

    /**
     * Counts written frames whose second byte, read unsigned, equals cmd, and skips frames of one
     * byte or less. The & 0xFF makes a byte such as (byte) 0x9A match cmd 0x9A instead of a
     * negative value.
     */
    private int count(int cmd) {
        int n = 0;
        for (byte[] f : link.written) {
            if (f.length > 1 && (f[1] & 0xFF) == cmd) {
                n++;
            }
        }
        return n;
    }

    /** The screen reads the speaker from a background thread: run posted work until {@code done} (bounded). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of a 30 ms sleep followed by idle, about 3 s in all; the final
        // assert fails the test if done still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            DeviceLink.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
