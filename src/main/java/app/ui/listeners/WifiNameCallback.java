package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.room.Room;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.EqInfoEntity;
import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.EqSettingsActivity;
import com.ixvonia.audio.ui.McuUpgradeActivity;
import com.ixvonia.audio.ui.OtaActivity;
import com.ixvonia.audio.ui.WebActivity;

import java.util.List;

import app.devicemode.BluetoothModeFragment;
import app.devicemode.WifiModeFragment;
import app.dialog.DialogCallback;
import app.dialog.TextInputCallback;
import app.fileio.Logger;
import app.media.core.EqState;
import app.util.ByteUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback; kind picks the role and target is what it acts on.
 * 0 / 10: rename of a Wi-Fi speaker (DeviceWifiActivity / WifiModeFragment), through the settings
 * view model. 1: confirm deleting the selected custom EQ (target the EqDialog's EqState).
 * 2: the EQ list's "more" action of EqSettingsActivity: opens the rename/delete menu.
 * 3 / 4: the "leave during upgrade" prompt of McuUpgradeActivity / OtaActivity: confirm leaves.
 * 9: reply of the user-manual request of BluetoothModeFragment: opens the PDF viewer.
 */
public final class WifiNameCallback implements TextInputCallback, DialogCallback, Callback {
    public final int kind;
    public final Object target;

    public WifiNameCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTextInput(String name) {
        // Blank names and names over 16 chars are dropped, as on the USB-audio page.
        if (ByteUtil.isBlank(name) || name.length() > 16) {
            return;
        }
        switch (kind) {
            case 0:
                ((DeviceWifiActivity) target).viewModel.setName(name);
                break;
            case 10:
                ((WifiModeFragment) target).viewModel.setName(name);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 1:
                deleteSelectedEq((EqSettingsActivity) ((EqState) target).activity);
                break;
            case 2: {
                EqSettingsActivity activity = (EqSettingsActivity) target;
                if (!activity.presetListDialog.isAdded()) {
                    activity.presetListDialog.eqState = new EqState(activity, activity);
                    activity.presetListDialog.show(activity.getSupportFragmentManager(), activity.TAG);
                }
                break;
            }
            case 3:
                ((McuUpgradeActivity) target).finish();
                break;
            case 4:
                ((OtaActivity) target).finish();
                break;
            default:
                break;
        }
    }

    /** Removes the custom EQ at the list's selected position from the database, then reloads the list. */
    static void deleteSelectedEq(EqSettingsActivity activity) {
        activity.presetListDialog.dismiss();
        List list = activity.eqViewModel.eqListLiveData == null ? null : (List) activity.eqViewModel.eqListLiveData.getValue();
        int position = activity.eqAdapter.selectedPosition;
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        final EqInfoEntity entity = (EqInfoEntity) list.get(position);
        final EqSettingsActivity screen = activity;
        new Thread(() -> {
            AppDatabase db = Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database")
                    .addMigrations(AppDatabase.MIGRATION_1_2).build();
            try {
                db.eqInfoDao().removeEqInfo(entity);
            } finally {
                db.close();
            }
            screen.runOnUiThread(() -> {
                screen.eqAdapter.selectedPosition = -1;
                screen.selectedPreset = -1;
                screen.eqViewModel.syncEq();
            });
        }).start();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (kind != 9 || !(body instanceof ManualResponse)) {
            return;
        }
        ManualResponse manual = (ManualResponse) body;
        Logger.log("Manual:", manual.toString());
        if (manual.getCode() == 300) {
            BluetoothModeFragment fragment = (BluetoothModeFragment) target;
            if (fragment.getActivity() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
            intent.putExtra("title", fragment.getString(R.string.user_manual));
            intent.putExtra("url", "file:///android_asset/index.html?file=" + Uri.encode(manual.getDownload_url()));
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.log("Manual:", "request failed: " + t);
    }
}
