/*
 * Holds the Wi-Fi configuration screen's views exactly as passed in, with no aliases, and returns
 * the ConstraintLayout root from getRoot.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_device_wifi_config.
 */
public final class DeviceWifiConfigBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final ImageView ivReboot;
  public final TextView tvWifiConfig;
  public final TextView tvWifiIp;
  public final TextView tvWifiReset;
  public final TextView tvWifiState;

  /**
   * Stores the seven views in order with no checks; the four TextView parameters share a type, so
   * swapping tvWifiIp and tvWifiState would compile and show each value in the other's place.
   */
  public DeviceWifiConfigBinding(ConstraintLayout rootView, ImageView ivBack, ImageView ivReboot,
      TextView tvWifiConfig, TextView tvWifiIp, TextView tvWifiReset, TextView tvWifiState) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReboot = ivReboot;
    this.tvWifiConfig = tvWifiConfig;
    this.tvWifiIp = tvWifiIp;
    this.tvWifiReset = tvWifiReset;
    this.tvWifiState = tvWifiState;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
