/*
 * Holds the Bluetooth mode fragment's rows as passed in by the inflating code, with the
 * NestedScrollView root returned by getRoot.
 */
package app.ui.devices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_bluetooth_mode.
 */
public final class BluetoothModeBinding implements ViewBinding {

  public final NestedScrollView rootView;
  public final LinearLayout lyEditdevicename;
  public final LinearLayout lyManual;
  public final LinearLayout lyOta;
  public final LinearLayout lyService;
  public final LinearLayout lySignInputSelect;
  public final LinearLayout lySnCode;
  /**
   * The only TextView bound here; every other non-root field is a LinearLayout row.
   */
  public final TextView tvSnCode;

  /**
   * Stores the views in order with no lookups; the six LinearLayout parameters share a type, so
   * passing two out of order compiles but binds the wrong rows.
   */
  public BluetoothModeBinding(NestedScrollView rootView, LinearLayout lyEditdevicename,
      LinearLayout lyManual, LinearLayout lyOta, LinearLayout lyService,
      LinearLayout lySignInputSelect, LinearLayout lySnCode, TextView tvSnCode) {
    this.rootView = rootView;
    this.lyEditdevicename = lyEditdevicename;
    this.lyManual = lyManual;
    this.lyOta = lyOta;
    this.lyService = lyService;
    this.lySignInputSelect = lySignInputSelect;
    this.lySnCode = lySnCode;
    this.tvSnCode = tvSnCode;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
