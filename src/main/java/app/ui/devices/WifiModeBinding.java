/*
 * Holds the views of a device settings page like the USB-audio one, but with a Wi-Fi configuration
 * row and an OTA row where that page has the recharge switch. All of them sit inside the
 * NestedScrollView that getRoot returns.
 */
package app.ui.devices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_wifi_mode.
 */
public final class WifiModeBinding implements ViewBinding {

  public final NestedScrollView rootView;
  public final LinearLayout llWifiConfig;
  public final LinearLayout lyEditdevicename;
  public final LinearLayout lyManual;
  public final LinearLayout lyOta;
  public final LinearLayout lyService;
  public final LinearLayout lySnCode;
  public final TextView tvSnCode;

  /**
   * Six parameters share the LinearLayout type, so the argument order must follow the field list.
   * A mix-up still compiles but leaves fields pointing at the wrong rows.
   */
  public WifiModeBinding(NestedScrollView rootView, LinearLayout llWifiConfig,
      LinearLayout lyEditdevicename, LinearLayout lyManual, LinearLayout lyOta,
      LinearLayout lyService, LinearLayout lySnCode, TextView tvSnCode) {
    this.rootView = rootView;
    this.llWifiConfig = llWifiConfig;
    this.lyEditdevicename = lyEditdevicename;
    this.lyManual = lyManual;
    this.lyOta = lyOta;
    this.lyService = lyService;
    this.lySnCode = lySnCode;
    this.tvSnCode = tvSnCode;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
