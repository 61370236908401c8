/*
 * Holds the crash screen's views, passed in ready-made by the code that inflates the layout, and
 * exposes the DrawerLayout as the root.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_crash: the crash log with share and back, and a start drawer with the
 * device and network details.
 */
public final class ActivityCrashBinding implements ViewBinding {

  public final DrawerLayout rootView;
  public final ImageView ivBack;
  public final ImageView ivMenu;
  public final TextView tvTitle;
  public final TextView tvCrashLog;
  public final TextView tvShare;
  public final TextView tvDeviceInfo;
  public final TextView tvNetStatus;

  /**
   * Stores each argument as is, with no lookup or null check, so every view must come from the
   * same inflated activity_crash tree.
   */
  public ActivityCrashBinding(DrawerLayout rootView, ImageView ivBack, ImageView ivMenu,
      TextView tvTitle, TextView tvCrashLog, TextView tvShare, TextView tvDeviceInfo,
      TextView tvNetStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.tvTitle = tvTitle;
    this.tvCrashLog = tvCrashLog;
    this.tvShare = tvShare;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvNetStatus = tvNetStatus;
  }

  /**
   * Returns the DrawerLayout itself, so code that sets the content view from this binding gets the
   * drawer as the screen's root.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
