/*
 * Bluetooth mode settings screen for the connected device. It inflates its layout into a
 * BluetoothModeBinding, wires each row to a BluetoothClickListener and watches the shared
 * DeviceSettingsViewModel. inflateBinding, observeViewModel, setListeners and setupViews override
 * ViewBindingFragment and build or use its binding field. The public fields are state read by
 * BluetoothClickListener: nameDialog is reused for every edit-name tap, and message is what the
 * serial-number row toasts. setupViews uses the product type of the current MAC to decide whether
 * the sign input selection row appears.
 */
package app.devicemode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import observer.LiveDataObserver;

import com.ixvonia.audio.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

import app.product.DeviceInfo2;

import app.ui.devices.BluetoothModeBinding;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;

import base.ViewBindingFragment;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.device.viewmodel.DeviceSettingsViewModel;

import app.dialog.EditDialog;

public class BluetoothModeFragment extends ViewBindingFragment<BluetoothModeBinding> {
   
   /**
    * Fetched from an activity-scoped ViewModelProvider, so it is the same instance that other
    * fragments of the activity receive.
    */
   public DeviceSettingsViewModel viewModel;
   /**
    * Created once per fragment and reused, which lets BluetoothClickListener check isAdded before
    * showing it again.
    */
   public final EditDialog nameDialog = new EditDialog();
   /**
    * Text toasted by the serial-number row. It starts empty.
    */
   public String message = "";

   @Override 
   public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      // The layout is inflated without attaching it to the container. Its root must be a
      // NestedScrollView, because it is cast to one when the binding is built.
      View rootView = inflater.inflate(R.layout.fragment_bluetooth_mode, container, false);
      // missingId always holds the id about to be looked up, so the first null result leaves it
      // naming that view. For example, if ly_ota is absent, the exception message ends with the
      // resource name of ly_ota.
      int missingId = R.id.ly_editdevicename;
      LinearLayout lyEditdevicename = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_editdevicename);
      if (lyEditdevicename != null) {
         missingId = R.id.ly_manual;
         LinearLayout lyManual = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_manual);
         if (lyManual != null) {
            missingId = R.id.ly_ota;
            LinearLayout lyOta = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_ota);
            if (lyOta != null) {
               missingId = R.id.ly_service;
               LinearLayout lyService = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_service);
               if (lyService != null) {
                  missingId = R.id.ly_sign_input_select;
                  LinearLayout lySignInputSelect =
                        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_sign_input_select);
                  if (lySignInputSelect != null) {
                     missingId = R.id.ly_sn_code;
                     LinearLayout lySnCode = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_sn_code);
                     if (lySnCode != null) {
                        missingId = R.id.tv_language;
                        // tv_language must be present, but it is not stored in the binding.
                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_language) != null) {
                           missingId = R.id.tv_sn_code;
                           TextView tvSnCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sn_code);
                           if (tvSnCode != null) {
                              return new BluetoothModeBinding((NestedScrollView) rootView, lyEditdevicename,
                                    lyManual, lyOta, lyService, lySignInputSelect, lySnCode, tvSnCode);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // getResourceName turns the id of the first missing view into its full resource name for the
      // exception message.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override 
   public final void observeViewModel() {
      viewModel = (DeviceSettingsViewModel) new ViewModelProvider(requireActivity()).get(DeviceSettingsViewModel.class);
      // Observed with the view lifecycle owner, so updates stop when the view is destroyed. Each
      // update goes to a LiveDataObserver bound to this fragment.
      viewModel.getDeviceNameLiveData().observe(getViewLifecycleOwner(), 
               new LiveDataObserver(24, this));
   }

   @Override 
   public final void setListeners() {
      // The action codes must match the switch in BluetoothClickListener.onClick. Code 5 below
      // falls into its default branch, which opens sign input selection.
      binding.lyManual.setOnClickListener(
         new BluetoothClickListener(this, 0));
      binding.lyOta.setOnClickListener(
         new BluetoothClickListener(this, 1));
      binding.lyEditdevicename.setOnClickListener(
         new BluetoothClickListener(this, 2));
      binding.lyService.setOnClickListener(
         new BluetoothClickListener(this, 3));
      binding.lySnCode.setOnClickListener(
         new BluetoothClickListener(this, 4));
      binding.lySignInputSelect.setOnClickListener(
         new BluetoothClickListener(this, 5));
   }

   @Override 
   public final void setupViews() {
   
      HashMap devices = 
      DeviceManager.pendingDevices;
      DeviceInfo2 deviceInfo = 
      DeviceManager.getProductType(
      DeviceManagerHolder.deviceManager.currentMac);
      // The sign input selection entry is only shown for device type 6
      if (deviceInfo != null && deviceInfo.getDeviceType() == 6) {
         binding.lySignInputSelect.setVisibility(View.VISIBLE);
      } else {
         // A null product info also ends up here, so a device without a known product type never
         // shows the row.
         binding.lySignInputSelect.setVisibility(View.GONE);
      }
   }
}
