/*
 * Holds the Wi-Fi pairing screen's views as passed in, then exposes five of them again under
 * second names; each pair is the same object, so either name reaches one view.
 */
package app.ui.devices;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_device_wifi_pair.
 */
public final class ActivityDeviceWifiPairBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ConstraintLayout clWifiSelector;
  public final EditText etWifiPassword;
  public final ImageView ivBack;
  public final ImageView ivExpand;
  public final ImageView ivPasswordVisibility;
  public final RecyclerView rvWifiList;
  /**
   * tvConfig, like clWifiSelector and ivBack, has no second name.
   */
  public final TextView tvConfig;
  public final TextView tvSelectedSsid;

  // The same views under the names the listeners read.
  public final ImageView ivArrow;
  public final RecyclerView wifiListView;
  public final TextView tvSsid;
  public final EditText etPassword;
  public final ImageView ivEye;

  /**
   * No checks are made; a null argument leaves both its field and its alias null.
   */
  public ActivityDeviceWifiPairBinding(ConstraintLayout rootView, ConstraintLayout clWifiSelector,
      EditText etWifiPassword, ImageView ivBack, ImageView ivExpand, ImageView ivPasswordVisibility,
      RecyclerView rvWifiList, TextView tvConfig, TextView tvSelectedSsid) {
    this.rootView = rootView;
    this.clWifiSelector = clWifiSelector;
    this.etWifiPassword = etWifiPassword;
    this.ivBack = ivBack;
    this.ivExpand = ivExpand;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.rvWifiList = rvWifiList;
    this.tvConfig = tvConfig;
    this.tvSelectedSsid = tvSelectedSsid;
    // Each alias is a plain reference copy: ivArrow is ivExpand, wifiListView is rvWifiList,
    // tvSsid is tvSelectedSsid, etPassword is etWifiPassword and ivEye is ivPasswordVisibility.
    this.ivArrow = ivExpand;
    this.wifiListView = rvWifiList;
    this.tvSsid = tvSelectedSsid;
    this.etPassword = etWifiPassword;
    this.ivEye = ivPasswordVisibility;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
