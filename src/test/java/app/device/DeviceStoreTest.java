/*
 * Saves two devices through DeviceManager, waits until each one appears in the Room database, and
 * renames one of them. It then clears the in-memory registry and loads it back on a thread, as the
 * app start does. awaitSavedName polls a separate Room instance off the test thread, so each step
 * waits for the app's own save thread instead of assuming it has finished. tearDown empties the
 * three static maps because they outlive the test's application.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.d_2;
import androidx.room.Room;

import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.DeviceInfoEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Devices saved to Room (d_2 23) and loaded at start (d_2 24) through DeviceManager, with the rename rule. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStoreTest {
    private static final String MAC = "11:22:33:44:55:67";

    @After
    public void tearDown() {
        // the registry is static and outlives the test's application
        DeviceManager.deviceInfoMap.clear();
        DeviceManager.sppDevices.clear();
        DeviceManager.commManagers.clear();
    }

    @Test
    public void savedDeviceIsLoadedAtNextStartAndRenameKeepsItsRule() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.setMac(MAC);
        device.setBleMac("11:22:33:44:55:66");
        device.setProductId(0x71);
        device.setDeviceName("Ixvonia Buds");
        device.setLastConnectTime(1000L);
        // addDevice puts the device in the registry and saveDeviceInfo writes it to Room in the
        // background; awaitSavedName then blocks until the row carries the name.
        DeviceManager.addDevice(device);
        DeviceManager.saveDeviceInfo(device);
        awaitSavedName(MAC, "Ixvonia Buds");
        DeviceInfo newer = new DeviceInfo();
        newer.setMac("22:33:44:55:66:78");
        newer.setBleMac("22:33:44:55:66:77");
        newer.setProductId(0x210); // A210, linked over SPP
        newer.setDeviceName("Newer");
        // 2000 is later than the first device's 1000, and this decides the sort order asserted
        // after loading.
        newer.setLastConnectTime(2000L);
        DeviceManager.addDevice(newer);
        DeviceManager.saveDeviceInfo(newer);
        awaitSavedName(newer.getMac(), "Newer");

        // Worked example of the rename rule: the empty name and the 17-character name are refused
        // and the stored name stays as it was, while the 16-character name is accepted and saved.
        assertFalse(DeviceManager.renameDevice(MAC, ""));
        assertFalse(DeviceManager.renameDevice(MAC, "Seventeen chars!!"));
        assertEquals("Ixvonia Buds", DeviceManager.getDeviceInfo(MAC).getDeviceName());
        assertTrue(DeviceManager.renameDevice(MAC, "Sixteen chars ok"));
        awaitSavedName(MAC, "Sixteen chars ok");

        // the next start: the registry is empty until the saved devices are loaded (as App.onCreate does)
        DeviceManager.deviceInfoMap.clear();
        // Kind 24 runs the load on its own thread; join waits at most 10 s, and the asserts then
        // check what the load put back.
        Thread load = new Thread(new d_2(24, DeviceManagerHolder.deviceManager));
        load.start();
        load.join(10000);
        DeviceInfo loaded = DeviceManager.getDeviceInfo(MAC);
        assertNotNull(loaded);
        assertEquals("Sixteen chars ok", loaded.getDeviceName());
        assertEquals("11:22:33:44:55:66", loaded.getBleMac());
        assertEquals(1000L, loaded.getLastConnectTime());
        // productName was never set before saving, yet it is filled in after the load.
        assertNotNull(loaded.getProductName());
        // the device list shows the most recently connected first
        assertEquals("22:33:44:55:66:78", ((DeviceInfo) DeviceManager.getSortedDeviceList().get(0)).getMac());
        assertEquals(2, DeviceManager.getSortedDeviceList().size());
        // an SPP product gets its transport and device-manager link at load
        assertNotNull(DeviceManager.sppDevices.get("22:33:44:55:66:78"));
        assertNotNull(DeviceManager.commManagers.get("22:33:44:55:66:78"));
    }

    /** Waits (bounded) until the app's save thread has written {@code name} for the device. */
    private static void awaitSavedName(String mac, String name) throws Exception {
        String saved = null;
        // At most 50 polls 100 ms apart, about 5 s in all; the loop stops once the saved name
        // matches, and the assert after it fails with the last name read.
        for (int i = 0; i < 50 && !name.equals(saved); i++) {
            Thread.sleep(100);
            saved = offMain(() -> {
                // A fresh Room instance on the app's database file, built with the same migration,
                // is opened and closed on each poll.
                AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                        "app_database").addMigrations(AppDatabase.MIGRATION_1_2).build();
                try {
                    // A null entity means the row is not written yet, so polling goes on.
                    DeviceInfoEntity entity = db.deviceInfoDao().getDeviceInfo(mac);
                    return entity == null ? null : entity.getDeviceName();
                } finally {
                    db.close();
                }
            });
        }
        assertEquals(name, saved);
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        // The work runs on a new thread, not the test thread; get waits at most 10 s and rethrows
        // any failure of the work.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}
