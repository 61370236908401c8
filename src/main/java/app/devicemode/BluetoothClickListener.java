/*
 * Handles every tap on the Bluetooth mode screen with a single listener class. The int passed by
 * BluetoothModeFragment.setListeners picks the branch in onClick. Depending on that code, it
 * requests the app manual for the current device through ApiClient, opens the firmware upgrade,
 * services or sign input selection screen, shows the fragment's name dialog, or toasts the
 * fragment's message. The dialog, tag and message it uses all live on the fragment. The manual
 * branch also reads the current MAC from DeviceManagerHolder.
 */
package app.devicemode;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.ServicesActivity;
import com.ixvonia.audio.ui.SignInputSelectActivity;

import java.util.HashMap;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;

import app.ui.listeners.ParserCallbackAdapter;
import app.ui.listeners.WifiNameCallback;

import app.dialog.EditDialog;

import app.network.ApiClient;
import app.fileio.Logger;
import helper.ActivityUtils;

public final class BluetoothClickListener implements View.OnClickListener {
   /**
    * Branch selector fixed at construction: 0 is the manual, 1 firmware upgrade, 2 edit name, 3
    * services, 4 the serial toast, and any other value opens sign input selection.
    */
   public final int action;
   public final BluetoothModeFragment fragment;

   public  BluetoothClickListener(BluetoothModeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      BluetoothModeFragment fragment = this.fragment;
      switch (action) {
         case 0: {
            String timestamp = ActivityUtils.getTimestamp();
            String versionName;
            try {
               versionName = fragment.requireActivity().getPackageManager()
                     .getPackageInfo(fragment.requireActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               // If the package lookup fails, the version falls back to 1.0.0 so the manual
               // request can still go out.
               versionName = "1.0.0";
            }
            HashMap devices = DeviceManager.pendingDevices;
            // This needs a product type for currentMac; without one no manual is requested.
            if (DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac) == null) {
               break;
            }
            String productId = String.valueOf(
                  DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getProductId());
            // The version sent is the app's versionName with ApiClient's suffix appended directly
            // after it, with no separator.
            String version = new StringBuilder(versionName).append(ApiClient.getVersionSuffix()).toString();
            // Request the manual; the token signs product id, version and timestamp
            String token = com.bumptech.glide.e_2.s(productId + version + timestamp + "YOUR_API_SECRET");
            Logger.debug("Manual:", "ts:" + timestamp + " pid:" + productId + " ver:" + version);
            // The call is queued asynchronously, so onClick returns at once. The response is
            // handled by a WifiNameCallback that holds this fragment.
            ApiClient.getService().getAppManual(productId, version, timestamp, token)
                  .enqueue(new WifiNameCallback(9, fragment));
            break;
         }
         case 1: {
            Intent intent = new Intent(fragment.requireActivity(), FirmwareUpgradeActivity.class);
            // This screen sends DeviceMode 1, while WifiClickListener sends 2 to the same
            // activity.
            intent.putExtra("DeviceMode", 1);
            fragment.startActivity(intent);
            break;
         }
         case 2: {
            EditDialog nameDialog = fragment.nameDialog;
            // The isAdded check keeps repeated taps from showing the same dialog instance again
            // while it is already added.
            if (!nameDialog.isAdded()) {
               nameDialog.title = fragment.getString(R.string.edit_name);
               nameDialog.hint = fragment.getString(R.string.max_length_16);
               nameDialog.applyTexts();
               nameDialog.callback = new ParserCallbackAdapter(7, fragment);
               nameDialog.show(fragment.requireActivity().getSupportFragmentManager(), fragment.tag);
            }
            break;
         }
         case 3:
            com.blankj.utilcode.util.ActivityUtils.startActivity(fragment.requireActivity(), ServicesActivity.class);
            break;
         case 4:
            // Shows the fragment's current message, which is the empty string the field starts
            // with until something assigns it.
            Toast.makeText(fragment.getContext(), fragment.message, Toast.LENGTH_SHORT).show();
            break;
         default:
            fragment.startActivity(new Intent(fragment.requireActivity(), SignInputSelectActivity.class));
            break;
      }
   }
}
