/*
 * Handles taps on the Wi-Fi mode screen, one instance per row, with the action code set in
 * WifiModeFragment.setListeners. It reads fields that the fragment's observers keep current.
 * connected gates the Wi-Fi configuration screen, deviceIp and wifiStatus are sent to that screen
 * as extras, and message is toasted for the serial-number row. The configuration screen is started
 * through the fragment's activityResultLauncher, so its result returns to the callback registered
 * there. The other branches open firmware upgrade or services, request the manual, or show the
 * name dialog.
 */
package app.devicemode;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.ServicesActivity;

import java.util.HashMap;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;

import app.ui.listeners.ActionCallback;
import app.ui.listeners.WifiNameCallback;

import app.dialog.EditDialog;

import app.network.ApiClient;
import app.fileio.Logger;
import helper.ActivityUtils;
import util.ScreenUtils;

public final class WifiClickListener implements View.OnClickListener {
   public final int action;
   public final WifiModeFragment fragment;

   public  WifiClickListener(WifiModeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      WifiModeFragment fragment = this.fragment;
      switch (action) {
         case 0:
            Toast.makeText(fragment.getContext(), fragment.message, Toast.LENGTH_SHORT).show();
            break;
         case 1:
            // connected is set by WifiLiveDataObserver action 1. While it is false, only a toast
            // appears and nothing is launched.
            if (!fragment.connected) {
               ScreenUtils.showToast(
                  fragment.requireContext(),
                  fragment.getString(R.string.device_not_connected));
            } else {
               Intent intent = new Intent(fragment.requireActivity(), DeviceWifiConfigActivity.class);
               // deviceIp changes only when an observed Wi-Fi name passes the IPv4 check, so it
               // can still be the initial empty string.
               intent.putExtra("currentDeviceWifiIp", fragment.deviceIp);
               intent.putExtra("wifiStatus", fragment.wifiStatus);
               // activityResultLauncher is assigned in observeViewModel, so that method must have
               // run before this row is tapped.
               fragment.activityResultLauncher.launch(intent);
            }
            break;
         case 2: {
            Intent intent = new Intent(fragment.requireActivity(), FirmwareUpgradeActivity.class);
            // Sends DeviceMode 2, while the Bluetooth screen sends 1 to the same activity.
            intent.putExtra("DeviceMode", 2);
            fragment.startActivity(intent);
            break;
         }
         case 3: {
            String timestamp = ActivityUtils.getTimestamp();
            try {
               fragment.requireActivity().getPackageManager()
                     .getPackageInfo(fragment.requireActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }
            HashMap devices = DeviceManager.pendingDevices;
            // No request is sent when the current MAC has no product type.
            if (DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac) == null) {
               break;
            }
            String productId = String.valueOf(
                  DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getProductId());
            // Here the version always starts from the literal 1.0.0 followed by ApiClient's
            // suffix, whatever the installed app version is.
            String version = "1.0.0".concat(ApiClient.getVersionSuffix());
            // Request the manual; the token signs product id, version and timestamp
            String token = com.bumptech.glide.e_2.s(productId + version + timestamp + "YOUR_API_SECRET");
            Logger.debug("Manual:", "ts:" + timestamp + " pid:" + productId + " ver:" + version);
            ApiClient.getService().getAppManual(productId, version, timestamp, token)
                  .enqueue(new ActionCallback(6, fragment));
            break;
         }
         case 4: {
            EditDialog nameDialog = fragment.nameDialog;
            // Skips showing the dialog when it is already added, so a double tap does not open it
            // twice.
            if (!nameDialog.isAdded()) {
               nameDialog.title = fragment.getString(R.string.edit_name);
               nameDialog.applyTexts();
               nameDialog.callback = new WifiNameCallback(10, fragment);
               nameDialog.show(fragment.requireActivity().getSupportFragmentManager(), fragment.tag);
            }
            break;
         }
         default:
            // Reached by code 5 from the service row.
            com.blankj.utilcode.util.ActivityUtils.startActivity(fragment.requireActivity(), ServicesActivity.class);
            break;
      }
   }
}
