/*
 * Routes each click on the device screen to one action, chosen by the type fixed at construction.
 * The actions are clearing the input box, opening one of several settings screens, starting the
 * battery-checked OTA flow, requesting the app manual from the server, renaming the device through
 * the shared edit dialog, opening the listen-mode picker, or closing the screen. Several branches
 * read state that DeviceStateObserver writes into the same activity: the ear battery levels held
 * in sequence and attempts, and the mode labels held in items.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceSettingActivity;
import com.ixvonia.audio.ui.EqSettingsActivity;
import com.ixvonia.audio.ui.KeySettingActivity;
import com.ixvonia.audio.ui.LeAudioActivity;
import com.ixvonia.audio.ui.ServicesActivity;

import java.util.ArrayList;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dialog.EditDialog;
import app.dialog.PickerDialog;
import app.dispatch2.TaggedDispatcher;
import app.network.ApiClient;
import app.ui.devices.DeviceActivityBinding;
import protocol.ListenModeType;
import helper.ActivityUtils;
import util.ClientInfoBuilder;
import app.fileio.Logger;
import app.checksum.Checksum;

public final class DeviceClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 9 have their own branches, and any other value
     * falls to the default, which opens the EQ settings screen.
     */
    public final int type;
    public final DeviceActivity activity;

    public DeviceClickListener(DeviceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceActivity activity = this.activity;
        switch (type) {
            case 0: {
                ((DeviceActivityBinding) activity.binding).inputText.setText("");
                return;
            }
            case 1: {
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, KeySettingActivity.class);
                return;
            }
            case 2: {
                activity.checkBatteryAndStartOta();
                return;
            }
            case 3: {
                String timestamp = ActivityUtils.getTimestamp();
                String versionName;
                // If the package lookup fails, the version falls back to 1.0.0, so the request can
                // still be built.
                try {
                    versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "1.0.0";
                }
                // Requires a known product type for the current MAC; without one nothing is requested.
                if (DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac) == null) {
                    return;
                }
                String pid = String.valueOf(DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getPid());
                String version = ClientInfoBuilder.create(versionName).append(ApiClient.getLanguage()).toString();
                // The token comes from a helper applied to pid, the client version string, the
                // timestamp and a fixed suffix, joined in that order. The same pid, version and
                // timestamp are sent beside it, so the parts and their order must stay in step
                // with the getAppManual arguments.
                String token = com.bumptech.glide.e_2.s(pid + version + timestamp + "YOUR_API_SECRET");
                Logger.log("Manual:", "token:" + token + " ts:" + timestamp + " pid:" + pid + " ver:" + version);
                // The call is queued and onClick returns at once; the reply is handled later by
                // TaggedDispatcher with tag 27 on this activity.
                ApiClient.getService().getAppManual(pid, version, timestamp, token).enqueue(new TaggedDispatcher(27, activity));
                return;
            }
            case 4: {
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, ServicesActivity.class);
                return;
            }
            case 5: {
                EditDialog dialog = activity.commandEncoder;
                // The isAdded check keeps a second tap from showing the same dialog instance again
                // while it is open.
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.edit_name);
                    dialog.applyTexts();
                    dialog.callback = new GenericCallbackHandler(0, activity);
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                return;
            }
            case 6: {
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceSettingActivity.class);
                return;
            }
            case 7: {
                // Both ear levels, stored by DeviceStateObserver's battery branch, must be nonzero
                // to open the picker. For example, left 80 and right 0 takes the else branch,
                // which forces HIFI mode and shows the single-ear tip instead.
                if (activity.sequence != 0 && activity.attempts != 0) {
                    BleChannel channel = BleManagerHolder.bleManager;
                    byte[] request = new byte[]{-2, 5, 0, 0, 0};
                    // A fixed five-byte request is passed with its checksum to a helper, and the
                    // result is written to the BLE channel before the picker opens.
                    channel.write(com.bumptech.glide.d_2.C(request, Checksum.checksum(5, request)));
                    PickerDialog dialog = activity.responseParser;
                    // The dialog is shown only when it is not already added and the activity is
                    // resumed, so a tap that arrives while the screen is in the background opens
                    // nothing.
                    if (!dialog.isAdded() && activity.resumed) {
                        ArrayList items = activity.items;
                        // A null items list leaves whatever list the dialog already held.
                        if (items != null) {
                            dialog.items = items;
                        }
                        // As the picker's listener only onItemSelected is called, and that method
                        // ignores type, so the value 10 selects no onChanged branch.
                        dialog.listener = new DeviceStateObserver(activity, 10);
                        dialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                } else {
                    activity.viewModel.setChannel(ListenModeType.HIFI);
                    Toast.makeText(activity, activity.getString(R.string.single_ear_mode_tip), 0).show();
                }
                return;
            }
            case 8: {
                activity.finish();
                return;
            }
            case 9: {
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, LeAudioActivity.class);
                return;
            }
            default: {
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, EqSettingsActivity.class);
                return;
            }
        }
    }
}
