/*
 * Checks DeviceActivity for one connected pair of earbuds: battery and version display with
 * polling, listen and game modes, renaming, the OTA battery gate and the links to sub-screens.
 * connectEarbuds registers the device in DeviceManager, makes it current and connects BleManager
 * before any activity starts. The pick and text helpers are shared with DeviceSubScreensTest.
 * disconnect must run after each test because the device map and current MAC are static.
 */
package com.ixvonia.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import standin.DeviceLink;
import standin.device.StandInDevice;

/** Job 4: the earbuds screen on a connected stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class EarbudsScreenTest {
    private DeviceLink link;
    private StandInDevice buds;

    /** Saves the stand-in earbuds as the current device and connects the app's BLE channel to them. */
    static DeviceLink connectEarbuds() {
        // The product id given to DeviceInfo matches the one the device was built with.
        DeviceLink link = DeviceLink.attach(StandInDevice.earbuds(0x0071));
        DeviceInfo info = new DeviceInfo();
        info.setMac(link.device.edrMac);
        info.setBleMac(link.device.bleMac);
        info.setProductId(0x0071);
        info.setDeviceName(link.device.name);
        DeviceManager.addDevice(info);
        // Screens built later with no mac extra depend on this current device being set.
        DeviceManagerHolder.deviceManager.currentMac = link.device.edrMac;
        BleManagerHolder.bleManager.connect(link.bluetoothDevice);
        ShadowLooper.idleMainLooper();
        // Connection is checked by BLE MAC, so setup fails early if the link did not come up.
        assertTrue(BleManagerHolder.bleManager.isConnected(link.device.bleMac));
        return link;
    }

    static void disconnect(DeviceLink link) {
        link.close();
        DeviceManager.deviceInfoMap.clear();
        DeviceManagerHolder.deviceManager.currentMac = null;
    }

    /** Turns the wheel of the picker dialog shown under {@code tag} to {@code position} and confirms. */
    static void pick(FragmentActivity a, String tag, int position) {
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        ((OptionWheelLayout) d.getDialog().findViewById(R.id.wheel_option)).getWheelView().setDefaultPosition(position);
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        link = connectEarbuds();
        buds = link.device;
    }

    @After
    public void tearDown() {
        disconnect(link);
    }

    private DeviceActivity open() {
        DeviceActivity a = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private void rename(DeviceActivity a, String name) {
        a.findViewById(R.id.ly_editdevicename).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.tag);
        ((EditText) d.getDialog().findViewById(R.id.tv_msg)).setText(name);
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsDeviceStateAndPollsBattery() {
        DeviceActivity a = open();
        assertEquals("80%", text(a, R.id.tv_batteryLeft));
        assertEquals("76%", text(a, R.id.tv_batteryRight));
        assertEquals("55%", text(a, R.id.tv_batteryCase));
        assertEquals("V1.0.0.0", text(a, R.id.tv_ear_ver_left));
        assertEquals(buds.edrMac, text(a, R.id.tv_macl));
        assertEquals("AAC 16bit 48KHz", text(a, R.id.tv_parseInfo));
        assertEquals(buds.name, text(a, R.id.tv_title));

        // Changing the device's battery and advancing 10 s of looper time must trigger a poll that
        // shows 42%.
        buds.leftBattery = 42;
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("42%", text(a, R.id.tv_batteryLeft));
    }

    @Test
    public void modePickerAndGameModeReachTheDevice() {
        DeviceActivity a = open();
        a.findViewById(R.id.cv_mode).performClick();
        // Wheel position 1 is expected to reach the device as listen mode 2.
        pick(a, a.tag, 1);
        assertEquals(2, buds.listenMode);

        Switch game = a.findViewById(R.id.switch_gamemode);
        // performClick toggles the switch and fires its listener; the device must then report game
        // mode on, and the switch must stay checked.
        game.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(buds.gameMode);
        assertTrue(game.isChecked());
    }

    @Test
    public void renameKeepsTheSixteenCharacterRule() {
        DeviceActivity a = open();
        // A valid rename updates the device, the saved DeviceInfo and the title, and shows the
        // success toast.
        rename(a, "My Buds");
        assertEquals("My Buds", buds.name);
        assertEquals("My Buds", DeviceManager.getDeviceInfo(buds.edrMac).getDeviceName());
        assertEquals(a.getString(R.string.edit_device_name_success), ShadowToast.getTextOfLatestToast());
        assertEquals("My Buds", text(a, R.id.tv_title));

        // Blank input gets the input tip. Seventeen letters, one over the sixteen limit, are
        // refused with the failure toast and change neither the device nor the saved name.
        rename(a, "   ");
        assertEquals(a.getString(R.string.input_name_tip), ShadowToast.getTextOfLatestToast());
        rename(a, "ABCDEFGHIJKLMNOPQ");
        assertEquals(a.getString(R.string.edit_device_name_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("My Buds", buds.name);
        assertEquals("My Buds", DeviceManager.getDeviceInfo(buds.edrMac).getDeviceName());
    }

    @Test
    public void otaOnlyWithBothBudsAtSixtyPercent() {
        // The right bud at 59% is one below the 60% bar, so OTA is refused with a toast and no
        // screen opens.
        buds.rightBattery = 59;
        DeviceActivity a = open();
        a.findViewById(R.id.ly_ota).performClick();
        assertEquals(a.getString(R.string.upgrade_low_battery), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        buds.rightBattery = 60;
        // The new level counts only after a battery poll, hence the 10 s of looper time before
        // retrying. OtaActivity then gets the version without the V prefix.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        a.findViewById(R.id.ly_ota).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OtaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.0.0.0", next.getStringExtra("firmware_version"));
    }

    @Test
    public void linksOpenTheDeviceScreens() {
        DeviceActivity a = open();
        // views and screens are parallel arrays: each click must start the class at the same
        // index.
        int[] views = {R.id.cv_eq, R.id.cv_key, R.id.cv_le, R.id.ly_parsecode, R.id.iv_setting};
        Class<?>[] screens = {EqSettingsActivity.class, KeySettingActivity.class, LeAudioActivity.class,
                ParseActivity.class, DeviceSettingActivity.class};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
