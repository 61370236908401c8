/*
 * Wi-Fi mode settings screen. It inflates a WifiModeBinding, subscribes to device and Wi-Fi
 * LiveData from two activity-scoped view models, and wires each row to a WifiClickListener. The
 * observers copy incoming values into the public fields below, and the click listener reads those
 * fields on a tap, so this fragment is the state the two classes share. observeViewModel also
 * registers the activity result launcher used by the Wi-Fi configuration row, so it has to run
 * before that row is usable.
 */
package app.devicemode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ixvonia.audio.R;

import androidx.lifecycle.ViewModelProvider;

import app.ui.devices.WifiModeBinding;

import app.device.viewmodel.BleWifiViewModel;
import app.device.viewmodel.DeviceSettingsViewModel;

import app.dialog.EditDialog;

import app.callback.MultiCallbackHandler;

import base.ViewBindingFragment;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public class WifiModeFragment extends ViewBindingFragment<WifiModeBinding> {
   public DeviceSettingsViewModel viewModel;
   public BleWifiViewModel bleWifiViewModel;
   /**
    * Launcher for the StartActivityForResult contract. It is null until observeViewModel registers
    * it.
    */
   public ActivityResultLauncher activityResultLauncher;
   public final EditDialog nameDialog = new EditDialog();
   /**
    * Last observed device name, toasted by the serial-number row.
    */
   public String message = "";
   /**
    * Last Wi-Fi value that passed the IPv4 check. It stays empty until one does.
    */
   public String deviceIp = "";
   /**
    * Mirrors the connected LiveData. While it is false, the Wi-Fi configuration screen cannot be
    * opened.
    */
   public boolean connected = false;
   /**
    * Code of the last observed ConnectionState. It is 0 until an update arrives.
    */
   public int wifiStatus = 0;

   @Override 
   public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      View rootView = inflater.inflate(R.layout.fragment_wifi_mode, container, false);
      // missingId names the view being looked up, so a layout missing ly_service, for example,
      // throws with ly_service in the message.
      int missingId = R.id.ll_wifi_config;
      LinearLayout llWifiConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_wifi_config);
      if (llWifiConfig != null) {
         missingId = R.id.ly_editdevicename;
         LinearLayout lyEditdevicename =
               (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_editdevicename);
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
                     missingId = R.id.ly_sn_code;
                     LinearLayout lySnCode = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ly_sn_code);
                     if (lySnCode != null) {
                        missingId = R.id.tv_language;
                        // tv_language must exist but is not kept in the binding.
                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_language) != null) {
                           missingId = R.id.tv_sn_code;
                           TextView tvSnCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sn_code);
                           if (tvSnCode != null) {
                              return new WifiModeBinding((NestedScrollView) rootView, llWifiConfig,
                                    lyEditdevicename, lyManual, lyOta, lyService, lySnCode, tvSnCode);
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
      viewModel = (DeviceSettingsViewModel) new ViewModelProvider(requireActivity()).get(DeviceSettingsViewModel.class);
      viewModel.getDeviceNameLiveData().observe(getViewLifecycleOwner(),
                                          new WifiLiveDataObserver(this, 0));
      // Connection and Wi-Fi status are observed with the fragment itself as owner, not the view
      // lifecycle owner, so these subscriptions follow the fragment's lifetime rather than its
      // view's.
      viewModel.getConnectedLiveData().observe(this,
                                           new WifiLiveDataObserver(this, 1));
      bleWifiViewModel = (BleWifiViewModel) new ViewModelProvider(requireActivity()).get(BleWifiViewModel.class);
      bleWifiViewModel.getWifiNameLiveData().observe(getViewLifecycleOwner(),
                                   new WifiLiveDataObserver(this, 2));
      bleWifiViewModel.getWifiStatusLiveData().observe(this,
                                            new WifiLiveDataObserver(this, 3));
      // The result of the launched configuration screen is delivered to a MultiCallbackHandler
      // rather than handled in this class.
      activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                         new MultiCallbackHandler(21));
   }

   @Override 
   public final void setListeners() {
      // Codes follow WifiClickListener.onClick: 1 Wi-Fi config, 2 firmware upgrade, 3 manual, 4
      // edit name, 5 services through its default branch, and 0 the serial toast.
      binding.llWifiConfig.setOnClickListener(new WifiClickListener(this, 1));
      binding.lyOta.setOnClickListener(new WifiClickListener(this, 2));
      binding.lyManual.setOnClickListener(new WifiClickListener(this, 3));
      binding.lyEditdevicename.setOnClickListener(new WifiClickListener(this, 4));
      binding.lyService.setOnClickListener(new WifiClickListener(this, 5));
      binding.lySnCode.setOnClickListener(new WifiClickListener(this, 0));
   }

   @Override 
   public final void setupViews() {
   }
}
