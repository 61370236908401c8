/*
 * Holds the find-device screen's views, handed in by the inflating code, with a ConstraintLayout
 * root returned by getRoot.
 */
package app.ui.devices;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_device_find: the map container, the device card with its detail
 * panel, and the ring row.
 */
public final class ActivityDeviceFindBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final TextView tvTitle;
  /**
   * Only the container is bound; whatever content it shows is not a field here, so it has to be
   * reached through flMap.
   */
  public final FrameLayout flMap;
  public final ImageView ivLocate;
  public final ImageView ivNavigation;
  public final ConstraintLayout clDeviceInfo;
  public final TextView tvDeviceName;
  public final TextView tvLocation;
  public final LinearLayout detailPanel;
  public final LinearLayout llRing;
  /**
   * The ring control is an android.widget.Switch, so code reading or toggling it uses isChecked
   * and setChecked on this field.
   */
  public final Switch switchRing;

  /**
   * Assigns the twelve views in parameter order with no lookups or null checks; swapping two
   * same-typed arguments, such as ivLocate and ivNavigation, would compile and silently bind the
   * wrong view.
   */
  public ActivityDeviceFindBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvTitle,
      FrameLayout flMap, ImageView ivLocate, ImageView ivNavigation, ConstraintLayout clDeviceInfo,
      TextView tvDeviceName, TextView tvLocation, LinearLayout detailPanel, LinearLayout llRing,
      Switch switchRing) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.flMap = flMap;
    this.ivLocate = ivLocate;
    this.ivNavigation = ivNavigation;
    this.clDeviceInfo = clDeviceInfo;
    this.tvDeviceName = tvDeviceName;
    this.tvLocation = tvLocation;
    this.detailPanel = detailPanel;
    this.llRing = llRing;
    this.switchRing = switchRing;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
