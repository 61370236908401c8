/*
 * Exercises DeviceFindActivity for a saved current device with a stored location. It covers the
 * name and location shown, the ring switch with its confirmation prompt, and the tone played on
 * the phone or the ring sent to the earbuds depending on product id. It also covers the timeout
 * when the earbuds do not answer and the disabled ring while nothing is connected. setUp registers
 * media info for the app's raw tone so ShadowMediaPlayer can play it, then attaches the link and
 * adds the DeviceInfo. Each test launches the activity with the EDR MAC in the mac extra.
 */
package com.ixvonia.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceFindInfo;
import com.ixvonia.audio.data.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.PlayerHolder;
import protocol.RingState;
import standin.DeviceLink;
import standin.device.StandInDevice;

/** Job 21: find device, ring on and off, and the device's last location on the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceTest {
    /** A210 earbuds: the find tone plays on the phone. */
    private final StandInDevice device = StandInDevice.earbuds(0x0210);
    private DeviceLink link;

    @Before
    public void setUp() {
        // ShadowMediaPlayer prepares only sources it has info for; this entry gives the tone a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + ApplicationProvider.getApplicationContext().getPackageName() + "/" + R.raw.opening_new),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        link = DeviceLink.attach(device);
        DeviceInfo info = new DeviceInfo();
        info.setMac(device.edrMac);
        info.setBleMac(device.bleMac);
        info.setProductId(0x0210);
        info.setDeviceName(device.name);
        // Latitude and longitude are stored as strings; the screen is expected to parse them into
        // the Pair of doubles checked as currentLocation.
        info.setLatitude("31.2304");
        info.setLongitude("121.4737");
        info.setLocation("Shanghai");
        DeviceManager.addDevice(info);
        DeviceManagerHolder.deviceManager.currentMac = device.edrMac;
    }

    @After
    public void tearDown() {
        link.close();
        DeviceManager.deviceInfoMap.clear();
    }

    /**
     * The mac extra selects which saved device the screen shows.
     */
    private Intent start() {
        return new Intent(ApplicationProvider.getApplicationContext(), DeviceFindActivity.class)
                .putExtra("mac", device.edrMac);
    }

    @Test
    public void ringsOnAndOffAndShowsTheLastLocation() {
        // The BLE link is connected before launch so the ring controls come up enabled.
        BleManagerHolder.bleManager.connect(link.bluetoothDevice);
        DeviceLink.idle();
        // Try-with-resources closes the scenario, which destroys the activity, before tearDown
        // closes the link.
        try (ActivityScenario<DeviceFindActivity> s = ActivityScenario.launch(start())) {
            DeviceLink.idle();
            s.onActivity(a -> {
                assertEquals(device.name, a.binding.tvDeviceName.getText().toString());
                assertEquals("Shanghai", a.binding.tvLocation.getText().toString());
                // 31.2304 and 121.4737 come from the strings set in setUp.
                assertEquals(new Pair<>(31.2304, 121.4737), a.currentLocation);
                assertTrue(a.binding.ivNavigation.isEnabled());
                assertTrue(a.binding.switchRing.isEnabled());
                // ring: the prompt first, then the tone at full volume
                ringOn(a);
                assertTrue(a.binding.switchRing.isChecked());
                // The tone plays through the shared PlayerHolder player, and the view model
                // reports the left side as RINGING.
                assertTrue(PlayerHolder.playerInstance.mediaPlayer.isPlaying());
                assertEquals(RingState.RINGING, ((DeviceFindInfo) a.viewModel.playState.getValue()).getLeftState());
                // off at once
                a.binding.llRing.performClick();
                DeviceLink.idle();
                assertFalse(a.binding.switchRing.isChecked());
                assertFalse(PlayerHolder.playerInstance.mediaPlayer.isPlaying());
                // the prompt refused: no ring
                a.binding.llRing.performClick();
                DeviceLink.idle();
                // Cancelling the prompt must leave the switch off and the player silent.
                a.ringDialog.getDialog().findViewById(R.id.tv_cancel).performClick();
                DeviceLink.idle();
                assertFalse(a.binding.switchRing.isChecked());
                assertFalse(PlayerHolder.playerInstance.mediaPlayer.isPlaying());
            });
        }
    }

    /**
     * T072 earbuds (JieLi RCSP) ring themselves; when they don't answer, the switch goes back and says why. A pair
     * chosen later in the device list rings instead of the first.
     */
    @Test
    public void jieLiEarbudsRingThemselves() {
        // Changing only the saved product id switches the screen to ringing through the earbuds,
        // which shows in the device's ringing flag.
        DeviceManager.getDeviceInfo(device.edrMac).setProductId(0x0072);
        BleManagerHolder.bleManager.connect(link.bluetoothDevice);
        DeviceLink.idle();
        try (ActivityScenario<DeviceFindActivity> s = ActivityScenario.launch(start())) {
            DeviceLink.idle();
            s.onActivity(a -> {
                ringOn(a);
                assertTrue(device.ringing);
                a.binding.llRing.performClick();
                DeviceLink.idle();
                assertFalse(device.ringing);
                // A responder that returns no frames leaves the device silent. The switch stays on
                // until RCSPController.TIMEOUT_MS of looper time has passed, then turns off with a
                // toast.
                link.responder = frame -> new ArrayList<>();
                ringOn(a);
                assertTrue(a.binding.switchRing.isChecked());
                ShadowLooper.idleMainLooper(RCSPController.TIMEOUT_MS, TimeUnit.MILLISECONDS);
                assertFalse(a.binding.switchRing.isChecked());
                assertEquals("no answer from the device", ShadowToast.getTextOfLatestToast());
            });
        }
        // The first link's responder is set back to the device's own handler before the second
        // pair is set up.
        link.responder = device::handle;
        // A second pair with its own addresses becomes current; ringing must reach it and leave
        // the first pair silent.
        StandInDevice second = new StandInDevice(false, 0x0074, "Ixvonia Buds 2", "11:22:33:44:55:88", "11:22:33:44:55:89");
        try (DeviceLink secondLink = DeviceLink.attach(second)) {
            DeviceInfo info = new DeviceInfo();
            info.setMac(second.edrMac);
            info.setBleMac(second.bleMac);
            info.setProductId(0x0074);
            DeviceManager.addDevice(info);
            DeviceManagerHolder.deviceManager.currentMac = second.edrMac;
            BleManagerHolder.bleManager.connect(secondLink.bluetoothDevice);
            DeviceLink.idle();
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DeviceFindActivity.class)
                    .putExtra("mac", second.edrMac);
            try (ActivityScenario<DeviceFindActivity> s = ActivityScenario.launch(intent)) {
                DeviceLink.idle();
                s.onActivity(FindDeviceTest::ringOn);
                assertTrue(second.ringing);
                assertFalse(device.ringing);
            }
        }
    }

    /**
     * Opens the confirmation dialog with a click, checks that it is added, then confirms with OK,
     * idling after each step so frames and UI updates are processed.
     */
    private static void ringOn(DeviceFindActivity a) {
        a.binding.llRing.performClick();
        DeviceLink.idle();
        assertTrue(a.ringDialog.isAdded());
        a.ringDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        DeviceLink.idle();
    }

    @Test
    public void ringIsOffWhileTheDeviceIsNotConnected() {
        // No connection is made here, so the location still shows but both ring controls are
        // disabled.
        try (ActivityScenario<DeviceFindActivity> s = ActivityScenario.launch(start())) {
            DeviceLink.idle();
            s.onActivity(a -> {
                assertEquals("Shanghai", a.binding.tvLocation.getText().toString());
                assertFalse(a.binding.switchRing.isEnabled());
                assertFalse(a.binding.llRing.isEnabled());
            });
        }
    }
}
