package app.eq;

import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.device.viewmodel.EqViewModel;
import app.fileio.Logger;
import app.ota.BleEventHandler;
import app.product.EqConstants;

/**
 * Applies an EQ to a device, off the main thread: saves it in eq_info under the device's MAC (a
 * custom EQ when its index is EqConstants.FIRST_CUSTOM_INDEX or above, replacing the row of the same
 * index), then sends the ten band gains (dB, cut to whole numbers) to the current device and has the
 * view model reload its custom EQ list.
 */
public final class EqApplyTask implements Runnable {
    public final String mac;
    public final int eqIndex;
    public final String eqName;
    public final int[] frequencies;
    public final float[] gains;
    public final EqViewModel viewModel;

    public EqApplyTask(String mac, int eqIndex, String eqName, int[] frequencies, float[] gains,
            EqViewModel viewModel) {
        this.mac = mac;
        this.eqIndex = eqIndex;
        this.eqName = eqName;
        this.frequencies = frequencies;
        this.gains = gains;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        List<Integer> freq = new ArrayList<>();
        for (int frequency : frequencies) {
            freq.add(frequency);
        }
        List<Float> gain = new ArrayList<>();
        int[] values = new int[frequencies.length];
        for (int i = 0; i < frequencies.length; i++) {
            float value = i < gains.length ? gains[i] : 0f;
            value = Math.max(EqConstants.MIN_GAIN, Math.min(EqConstants.MAX_GAIN, value));
            gain.add(value);
            values[i] = (int) value;
        }
        EqInfoEntity entity = new EqInfoEntity(mac, eqName == null ? "" : eqName,
                eqIndex >= EqConstants.FIRST_CUSTOM_INDEX, eqIndex, freq, gain);
        androidx.room.RoomDatabase.Builder<AppDatabase> builder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
        builder.addMigrations(AppDatabase.MIGRATION_1_2);
        AppDatabase database = builder.build();
        try {
            database.eqInfoDao().addEqInfo(entity);
        } finally {
            database.close();
        }
        Logger.info("EqApplyTask", "saved and sending " + entity);
        BleEventHandler.sendPacket(values);
        viewModel.syncEq();
    }
}
