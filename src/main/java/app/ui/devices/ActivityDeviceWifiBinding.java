/*
 * Holds the Wi-Fi speaker screen's views: ten are passed in, two more are found by id under the
 * root, and most are then exposed a second time under the names other code reads.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ixvonia.audio.R;

/**
 * View binding of activity_device_wifi_new (Wi-Fi speaker main screen).
 * The battery image (the guide tip hidden once the upgrade prompt is dismissed) is looked up
 * under the root.
 */
public final class ActivityDeviceWifiBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView imgPro;
  public final ImageView ivBack;
  /**
   * The debug log's scroll container; logView and scrollView both point at it.
   */
  public final ScrollView svDebug;
  public final TextView tvBatteryCase;
  public final TextView tvDebugClear;
  public final TextView tvDebugLog;
  public final TextView tvNetIp;
  public final TextView tvNetName;
  public final View viewBatteryIcon;
  public final ImageView imgBattary;
  public final ImageView ivSetting;

  // The same views under the names the listeners read.
  public final View chargeIcon;
  public final TextView batteryText;
  public final TextView logText;
  public final ScrollView logView;
  public final ScrollView scrollView;
  public final TextView textField;
  public final TextView statusText;
  public final TextView ssidText;
  public final ImageView productImage;
  public final View tipView;

  public ActivityDeviceWifiBinding(ConstraintLayout rootView, ImageView imgPro, ImageView ivBack,
      ScrollView svDebug, TextView tvBatteryCase, TextView tvDebugClear, TextView tvDebugLog,
      TextView tvNetIp, TextView tvNetName, View viewBatteryIcon) {
    this.rootView = rootView;
    this.imgPro = imgPro;
    this.ivBack = ivBack;
    this.svDebug = svDebug;
    this.tvBatteryCase = tvBatteryCase;
    this.tvDebugClear = tvDebugClear;
    this.tvDebugLog = tvDebugLog;
    this.tvNetIp = tvNetIp;
    this.tvNetName = tvNetName;
    this.viewBatteryIcon = viewBatteryIcon;
    // Looked up rather than passed in, so it is null if the root holds no view with this id;
    // tipView inherits that null.
    this.imgBattary = rootView.findViewById(R.id.img_battary);
    // Same lookup as imgBattary, with the same null outcome when the id is absent.
    this.ivSetting = rootView.findViewById(R.id.iv_setting);
    this.chargeIcon = viewBatteryIcon;
    this.batteryText = tvBatteryCase;
    this.logText = tvDebugLog;
    this.logView = svDebug;
    // logView and scrollView are one ScrollView, as are logText and textField one TextView, so a
    // scroll or text change made through either name shows under both.
    this.scrollView = svDebug;
    this.textField = tvDebugLog;
    this.statusText = tvNetIp;
    this.ssidText = tvNetName;
    this.productImage = imgPro;
    // Must come after the imgBattary lookup: Java rejects reading a blank final field before it is
    // assigned.
    this.tipView = imgBattary;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
