/*
 * Holds the views of a device settings page whose root is a NestedScrollView, so the whole page
 * scrolls as one. The constructor stores each view once, and getRoot returns that root.
 */
package app.ui.devices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_usb_audio_mode.
 */
public final class UsbAudioModeBinding implements ViewBinding {

  public final NestedScrollView rootView;
  public final LinearLayout llRechargeBan;
  public final LinearLayout lyEditdevicename;
  public final LinearLayout lyManual;
  public final LinearLayout lyService;
  public final LinearLayout lySnCode;
  /**
   * This is the platform android.widget.Switch, not an AppCompat or Material one, so its API and
   * look follow that class.
   */
  public final Switch switchRechargeBan;
  public final TextView tvSnCode;

  /**
   * Five parameters share the LinearLayout type, so the compiler can't catch them being passed in
   * the wrong order. A swap would silently leave fields pointing at the wrong rows.
   */
  public UsbAudioModeBinding(NestedScrollView rootView, LinearLayout llRechargeBan,
      LinearLayout lyEditdevicename, LinearLayout lyManual, LinearLayout lyService,
      LinearLayout lySnCode, Switch switchRechargeBan, TextView tvSnCode) {
    this.rootView = rootView;
    this.llRechargeBan = llRechargeBan;
    this.lyEditdevicename = lyEditdevicename;
    this.lyManual = lyManual;
    this.lyService = lyService;
    this.lySnCode = lySnCode;
    this.switchRechargeBan = switchRechargeBan;
    this.tvSnCode = tvSnCode;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
