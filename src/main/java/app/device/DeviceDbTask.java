/*
 * Background work for one device MAC, selected by a type code. Type 0 opens the app's Room
 * database with the 1-to-2 migration, removes the row for the MAC and closes the database. Any
 * other type reconnects or bonds the classic link unless the product type is 4, 5 or 7. Room
 * throws on main-thread queries by default, so type 0 must run off the main thread.
 */
package app.device;

import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.DeviceInfoEntity;

import app.product.DeviceInfo2;

import java.util.HashMap;

public final class DeviceDbTask implements Runnable {
    public final int type;
    public final String mac;

    public DeviceDbTask(String str, int type) {
        this.type = type;
        this.mac = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        String str = this.mac;
        // 0 removes the device from the database, anything else reconnects or bonds it
        switch (i) {
            case 0:
                androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
                builder.addMigrations(AppDatabase.MIGRATION_1_2);
                AppDatabase appDatabase = (AppDatabase) builder.build();
                DeviceInfoEntity infoEntity = new DeviceInfoEntity();
                infoEntity.setMac(str);
                appDatabase.deviceInfoDao().removeDevice(infoEntity);
                // The database is built and closed on every run, so no instance is held between
                // tasks.
                appDatabase.close();
                return;
            default:
                HashMap pendingDevices = DeviceManager.pendingDevices;
                DeviceManagerHolder.deviceManager.getClass();
                DeviceInfo2 t = DeviceManager.getProductType(str);
                // Because && binds tighter than ||, a null type proceeds. For example, type 5 does
                // nothing, while a MAC unknown to DeviceManager goes on to connect or bond.
                if (t == null || t.getType() != 5 && t.getType() != 7 && t.getType() != 4) {
                    // The result of this check on the MAC decides between connecting the profiles
                    // directly and bonding first.
                    if (com.bumptech.glide.c_2.r(str)) {
                        BluetoothManagerHolder.bluetoothManager.connectDevice(com.bumptech.glide.c_2.l(str));
                    } else {
                        BluetoothManagerHolder.bluetoothManager.createBond(com.bumptech.glide.c_2.l(str));
                    }
                }
                return;
        }
    }
}
