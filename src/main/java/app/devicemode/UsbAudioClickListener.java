/*
 * Handles taps on the USB audio mode screen. UsbAudioModeFragment.setupViews creates one instance
 * per row, and the action code selects the branch in onClick. Codes 0 to 3 request the manual,
 * toggle the recharge ban switch and pass its state to the view model, open the name dialog, or
 * open the services screen. Any other code toasts the fragment's deviceName. The manual request is
 * built the same way as on the Bluetooth screen, but its response goes to an ActionDispatcher.
 */
package app.devicemode;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.ServicesActivity;

import java.util.HashMap;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;

import app.ui.listeners.ActionDispatcher;
import app.ui.listeners.GenericCallbackHandler;

import app.dialog.EditDialog;

import app.network.ApiClient;
import app.fileio.Logger;
import helper.ActivityUtils;

public final class UsbAudioClickListener implements View.OnClickListener {
   public final int action;
   public final UsbAudioModeFragment fragment;

   public  UsbAudioClickListener(UsbAudioModeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      UsbAudioModeFragment fragment = this.fragment;
      switch (action) {
         case 0: {
            String timestamp = ActivityUtils.getTimestamp();
            String versionName;
            try {
               versionName = fragment.requireActivity().getPackageManager()
                     .getPackageInfo(fragment.requireActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               versionName = "1.0.0";
            }
            HashMap devices = DeviceManager.pendingDevices;
            // Without a product type for the current MAC, the tap does nothing.
            if (DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac) == null) {
               break;
            }
            String productId = String.valueOf(
                  DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getProductId());
            String version = new StringBuilder(versionName).append(ApiClient.getVersionSuffix()).toString();
            // Request the manual; the token signs product id, version and timestamp
            String token = com.bumptech.glide.e_2.s(productId + version + timestamp + "YOUR_API_SECRET");
            Logger.debug("Manual:", "ts:" + timestamp + " pid:" + productId + " ver:" + version);
            ApiClient.getService().getAppManual(productId, version, timestamp, token)
                  .enqueue(new ActionDispatcher(4, fragment));
            break;
         }
         case 1: {
            Switch rechargeBanSwitch = fragment.binding.switchRechargeBan;
            // The whole row is the click target, so the switch is flipped in code and its state is
            // read back afterwards. A switch that was off becomes checked, and setEnabled(true) is
            // sent.
            rechargeBanSwitch.setChecked(!rechargeBanSwitch.isChecked());
            fragment.viewModel.setEnabled(rechargeBanSwitch.isChecked());
            break;
         }
         case 2: {
            EditDialog nameDialog = fragment.nameDialog;
            // Guards against showing the dialog again on repeated taps. Unlike the Bluetooth
            // screen, no hint is set here.
            if (!nameDialog.isAdded()) {
               nameDialog.title = fragment.getString(R.string.edit_name);
               nameDialog.applyTexts();
               nameDialog.callback = new GenericCallbackHandler(9, fragment);
               nameDialog.show(fragment.requireActivity().getSupportFragmentManager(), fragment.tag);
            }
            break;
         }
         case 3:
            com.blankj.utilcode.util.ActivityUtils.startActivity(fragment.requireActivity(), ServicesActivity.class);
            break;
         default:
            // Code 4 from the serial-number row lands here and shows deviceName, which stays empty
            // until something assigns it.
            Toast.makeText(fragment.getContext(), fragment.deviceName, Toast.LENGTH_SHORT).show();
            break;
      }
   }
}
