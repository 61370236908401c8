/*
 * USB audio mode settings screen. It inflates a UsbAudioModeBinding, attaches a
 * UsbAudioClickListener to each row and observes the device name from the shared
 * DeviceSettingsViewModel. Unlike the other mode screens, the view model is fetched and the
 * listeners are attached in setupViews, and setListeners is empty. So observeViewModel can only
 * use viewModel after setupViews has run. deviceName and nameDialog are read by the click listener
 * for the serial toast and the edit-name dialog.
 */
package app.devicemode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import observer.LiveDataObserver;

import com.ixvonia.audio.R;

import androidx.lifecycle.ViewModelProvider;

import app.ui.devices.UsbAudioModeBinding;

import app.device.viewmodel.DeviceSettingsViewModel;

import app.dialog.EditDialog;

import base.ViewBindingFragment;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public class UsbAudioModeFragment extends ViewBindingFragment<UsbAudioModeBinding> {
   public DeviceSettingsViewModel viewModel;
   /**
    * Text toasted by the serial-number row. It starts empty.
    */
   public String deviceName = "";
   public final EditDialog nameDialog = new EditDialog();

   @Override 
   public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      View rootView = inflater.inflate(R.layout.fragment_usb_audio_mode, container, false);
      // missingId tracks the view about to be looked up, so the thrown message names the first one
      // missing. For example, a layout without the switch produces a message naming
      // switch_recharge_ban.
      int missingId = R.id.ll_recharge_ban;
      LinearLayout llRechargeBan = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_recharge_ban);
      if (llRechargeBan != null) {
         missingId = R.id.ly_editdevicename;
         LinearLayout lyEditdevicename =
               (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_editdevicename);
         if (lyEditdevicename != null) {
            missingId = R.id.ly_manual;
            LinearLayout lyManual = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_manual);
            if (lyManual != null) {
               missingId = R.id.ly_service;
               LinearLayout lyService = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_service);
               if (lyService != null) {
                  missingId = R.id.ly_sn_code;
                  LinearLayout lySnCode = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_sn_code);
                  if (lySnCode != null) {
                     missingId = R.id.switch_recharge_ban;
                     Switch switchRechargeBan =
                           (Switch) ViewBindings.findChildViewById(rootView, R.id.switch_recharge_ban);
                     if (switchRechargeBan != null) {
                        missingId = R.id.tv_language;
                        // tv_language is only checked for presence and is not passed to the
                        // binding.
                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_language) != null) {
                           missingId = R.id.tv_sn_code;
                           TextView tvSnCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sn_code);
                           if (tvSnCode != null) {
                              return new UsbAudioModeBinding((NestedScrollView) rootView, llRechargeBan,
                                    lyEditdevicename, lyManual, lyService, lySnCode, switchRechargeBan, tvSnCode);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override 
   public final void observeViewModel() {
      // viewModel is null until setupViews assigns it, so this method needs setupViews to have run
      // first or it throws a NullPointerException.
      viewModel.getDeviceNameLiveData().observe(getViewLifecycleOwner(),
                                          new LiveDataObserver(25, this));
   }

   @Override 
   public final void setListeners() {
   }

   @Override 
   public final void setupViews() {
      // Activity-scoped, so this is the same DeviceSettingsViewModel instance that the activity's
      // other fragments share.
      viewModel = (DeviceSettingsViewModel) new ViewModelProvider(requireActivity()).get(DeviceSettingsViewModel.class);
      // Codes must match UsbAudioClickListener.onClick. Code 4 reaches its default branch, which
      // toasts deviceName.
      binding.lyManual.setOnClickListener(new UsbAudioClickListener(this, 0));
      binding.llRechargeBan.setOnClickListener(new UsbAudioClickListener(this, 1));
      binding.lyEditdevicename.setOnClickListener(new UsbAudioClickListener(this, 2));
      binding.lyService.setOnClickListener(new UsbAudioClickListener(this, 3));
      binding.lySnCode.setOnClickListener(new UsbAudioClickListener(this, 4));
   }
}
