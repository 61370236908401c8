/*
 * Holds the firmware upgrade screen's root and three views in final fields, set once by the
 * constructor; getRoot returns the root that a screen sets as its content.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_firmware_upgrade.
 */
public final class ActivityFirmwareUpgradeBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  /**
   * The two rows are separate fields, so each can get its own click handler.
   */
  public final LinearLayout lyBtFirmwareUpgrade;
  public final LinearLayout lyHeadsetFirmwareUpgrade;

  public ActivityFirmwareUpgradeBinding(ConstraintLayout rootView, ImageView ivBack,
      LinearLayout lyBtFirmwareUpgrade, LinearLayout lyHeadsetFirmwareUpgrade) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lyBtFirmwareUpgrade = lyBtFirmwareUpgrade;
    this.lyHeadsetFirmwareUpgrade = lyHeadsetFirmwareUpgrade;
  }

  @Override
  public View getRoot() {
    // Returns the stored root each time, never a new view.
    return rootView;
  }
}
