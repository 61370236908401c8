/*
 * Drives the device list and add-device screens under Robolectric against a DeviceLink attached to
 * StandInDevice earbuds. It checks that a device found by a BLE scan is connected, saved to Room
 * and shown in the grid, and that tapping a saved device connects and opens its screen. It also
 * checks that adding is refused while Bluetooth, location or the scan permission is missing. Each
 * test starts with a fresh link and GPS enabled, and tearDown clears the static DeviceManager map
 * and current MAC that the activities read. Helpers poll the main looper, read dialog titles by
 * fragment tag and open the Room database to see what was persisted.
 */
package com.ixvonia.audio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.DeviceInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.device.BluetoothManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import standin.DeviceLink;
import standin.device.StandInDevice;

/** Jobs 2 and 3: the saved-device grid, adding a device from a BLE scan, and the checks before a scan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * Link for the current test, created in setUp and closed in tearDown; its device supplies the
     * EDR and BLE MAC addresses the assertions compare against.
     */
    private DeviceLink link;

    @Before
    public void setUp() {
        // Each test gets new earbuds so that connection, bond and advertising state from a
        // previous test cannot carry over.
        link = DeviceLink.attach(StandInDevice.earbuds(0x0071));
        // GPS starts enabled because the add button checks location before opening the scan
        // screen; only the refusal test turns it off.
        gps(true);
    }

    @After
    public void tearDown() {
        link.close();
        // DeviceManager's map and current MAC are static, so without clearing them a device added
        // in one test would still be present in the next test's grid.
        DeviceManager.deviceInfoMap.clear();
        DeviceManagerHolder.deviceManager.currentMac = null;
    }

    /**
     * Sets the shadow LocationManager's GPS provider on or off, which is what the list screen sees
     * when it checks location before a scan.
     */
    static void gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The title of the dialog shown under {@code tag}, or null when none shows. */
    static String dialogTitle(FragmentActivity a, String tag) {
        // Idling first lets a pending fragment transaction commit, so a dialog shown by the click
        // just before can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment found without a live dialog counts the same as no dialog.
        if (d == null || d.getDialog() == null) {
            return null;
        }
        return ((TextView) d.getDialog().findViewById(R.id.tv_msg_title)).getText().toString();
    }

    /** Runs the main looper until {@code done} holds, at most 10 s of wall time (Robolectric's clock stands still). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is wall time because Room writes on a background thread; each pass sleeps
        // 20 ms and then drains the main looper so posted callbacks run, giving roughly 500 passes
        // at most.
        java.time.Instant end = java.time.Instant.now().plusSeconds(10);
        while (!done.getAsBoolean() && java.time.Instant.now().isBefore(end)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop so that a timeout fails with the message instead of
        // returning silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Opens a separate Room instance on the app's database file with the app's migration and
     * main-thread queries allowed, reads the row for an EDR MAC and closes the instance each time.
     * The test polls this for non-null until the app's write lands.
     */
    static DeviceInfoEntity savedDevice(String mac) {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database")
                .addMigrations(AppDatabase.MIGRATION_1_2).allowMainThreadQueries().build();
        try {
            return db.deviceInfoDao().getDeviceInfo(mac);
        } finally {
            db.close();
        }
    }

    @Test
    public void addDeviceFromScanSavesItAndShowsItInTheList() throws Exception {
        // setup() runs create, start, resume and visible, so the list is fully shown before the
        // add button is clicked.
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        list.get().findViewById(R.id.tv_add).performClick();
        // The click only records the intent under Robolectric; the test then builds the add screen
        // from that intent itself.
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(DeviceAddActivity.class.getName(), next.getComponent().getClassName());

        // the classic side is bonded already: the app links it and connects BLE
        shadowOf(DeviceLink.adapter().getRemoteDevice(link.device.edrMac)).setBondState(BluetoothDevice.BOND_BONDED);
        // The add screen receives the exact intent the list started, so any extras it carried
        // reach it.
        ActivityController<DeviceAddActivity> add = Robolectric.buildActivity(DeviceAddActivity.class, next).setup();
        RecyclerView rv = advertisedScanList(add);
        // Only the one advertising device is expected in the scan list.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // A single idle is expected to be enough for the BLE connection to the linked device to
        // complete.
        assertTrue(link.isConnected());
        // Advancing the looper clock by one second runs the delayed work after which the add
        // screen is finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(add.get().isFinishing());
        // The current device is keyed by the classic EDR MAC, not the BLE one.
        assertEquals(link.device.edrMac, DeviceManagerHolder.deviceManager.currentMac);
        // The save is asynchronous, so the row is polled for; the saved row must then pair the EDR
        // MAC with the device's BLE MAC.
        waitFor(() -> savedDevice(link.device.edrMac) != null);
        assertEquals(link.device.bleMac, savedDevice(link.device.edrMac).getBleMac());

        // After a pause and resume the grid is expected to show the newly saved device.
        list.pause().resume();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = list.get().findViewById(R.id.rv_device_list);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** Advertises the stand-in earbuds and returns the add screen's scan list, laid out. */
    private RecyclerView advertisedScanList(ActivityController<DeviceAddActivity> add) {
        // Advertising before idling lets the add screen's running scan receive the result.
        link.advertise();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = add.get().findViewById(R.id.rv_scan_device_list);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    /** The audio profiles have not connected yet: a device whose classic side is bonded is still linked over BLE. */
    @Test
    public void addBondedDeviceBeforeTheAudioProfilesConnect() {
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        list.get().findViewById(R.id.tv_add).performClick();
        shadowOf(DeviceLink.adapter().getRemoteDevice(link.device.edrMac)).setBondState(BluetoothDevice.BOND_BONDED);
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<DeviceAddActivity> add = Robolectric.buildActivity(DeviceAddActivity.class, next).setup();
        RecyclerView rv = advertisedScanList(add);
        // Reporting both the A2DP and headset services as disconnected leaves the audio profiles
        // unavailable, yet the click must still link the bonded device over BLE.
        BluetoothManagerHolder.bluetoothManager.a2dpCallback.onServiceDisconnected(BluetoothProfile.A2DP);
        BluetoothManagerHolder.bluetoothManager.headsetCallback.onServiceDisconnected(BluetoothProfile.HEADSET);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(link.isConnected());
    }

    @Test
    public void tapSavedDeviceConnectsAndOpensItsScreen() {
        // The device is added to DeviceManager directly rather than through a scan, so the grid
        // has exactly one entry at launch.
        DeviceInfo info = new DeviceInfo();
        info.setMac(link.device.edrMac);
        info.setBleMac(link.device.bleMac);
        info.setProductId(0x0071);
        info.setDeviceName("Buds");
        DeviceManager.addDevice(info);
        // The device is made connectable and its BLE address bonded, so the tap can connect
        // without a scan.
        link.connectable = true;
        shadowOf(DeviceLink.adapter().getRemoteDevice(link.device.bleMac)).setBondState(BluetoothDevice.BOND_BONDED);

        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = list.get().findViewById(R.id.rv_device_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(1, grid.getAdapter().getItemCount());
        // One tap must connect, start DeviceActivity and set the current MAC to the device's EDR
        // address.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(link.isConnected());
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.device.edrMac, DeviceManagerHolder.deviceManager.currentMac);
    }

    @Test
    public void settingsAndFindOpenTheirScreens() {
        DeviceListActivity a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With no saved device, find shows the no-device toast instead of opening a screen.
        a.findViewById(R.id.iv_find).performClick();
        assertEquals(a.getString(R.string.no_device), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_setting).performClick();
        assertEquals(MoreSettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        DeviceInfo info = new DeviceInfo();
        info.setMac(link.device.edrMac);
        info.setBleMac(link.device.bleMac);
        info.setProductId(0x0071);
        info.setDeviceName("Buds");
        DeviceManager.addDevice(info);
        // A fresh activity is built so the list is read with the device present; find then passes
        // its EDR MAC in the mac extra.
        a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.iv_find).performClick();
        Intent find = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(link.device.edrMac, find.getStringExtra("mac"));
    }

    @Test
    public void addIsRefusedWithBluetoothOffOrLocationOff() {
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
        DeviceListActivity a = list.get();

        // Each case checks the title of the tip dialog shown under DeviceListActivity.TAG, then
        // dismisses it and idles so the next click shows a fresh one.
        shadowOf(DeviceLink.adapter()).setEnabled(false);
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(a.getString(R.string.please_open_bluetooth), dialogTitle(a, DeviceListActivity.TAG));
        a.bluetoothTipDialog.dismiss();
        ShadowLooper.idleMainLooper();

        shadowOf(DeviceLink.adapter()).setEnabled(true);
        gps(false);
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(a.getString(R.string.location_disable), dialogTitle(a, DeviceListActivity.TAG));
        a.bluetoothTipDialog.dismiss();
        ShadowLooper.idleMainLooper();

        gps(true);
        // With Bluetooth and GPS on, only the missing scan permission remains; the click shows the
        // tips dialog and starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(a.getString(R.string.tips), dialogTitle(a, DeviceListActivity.TAG));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** "add" with the scan permission missing, the tip confirmed: the system's permission screen the app opens. */
    private static Intent confirmPermissionTip(DeviceListActivity a) {
        // Robolectric records the permission request as a started activity with the system's
        // request-permissions action, and the helper returns it so the test can answer it.
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(a.getString(R.string.tips), dialogTitle(a, DeviceListActivity.TAG));
        a.bluetoothTipDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[] {android.Manifest.permission.BLUETOOTH_SCAN},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        return request;
    }

    /** The system's answer to the permission screen: the scan permission granted or refused. */
    private static void answer(DeviceListActivity a, Intent request, int result) {
        // The reply arrives as RESULT_OK with the names and results extras used for runtime
        // permission replies; the int in the results array decides whether the permission was
        // granted or denied.
        shadowOf(a).receiveResult(request, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[] {android.Manifest.permission.BLUETOOTH_SCAN})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmedPermissionTipOpensTheAddScreenOnlyOnceTheScanPermissionIsGranted() {
        DeviceListActivity a = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        String scan = android.Manifest.permission.BLUETOOTH_SCAN;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(scan);

        // A refusal must leave the list without opening the add screen.
        answer(a, confirmPermissionTip(a), PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        Intent request = confirmPermissionTip(a);
        // The application shadow is granted the permission as well as the reply saying so, so that
        // any later permission check in the activity also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(scan);
        answer(a, request, PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceAddActivity.class.getName(), next.getComponent().getClassName());
        // A second read returning null shows that the add screen was started only once.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
