/*
 * Holds the device settings screen's root, back image and two row layouts, all set once by the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_devicesetting.
 */
public final class DeviceSettingBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  /**
   * lyFind and lyWhitenoise are kept apart so each row can get its own click handler.
   */
  public final LinearLayout lyFind;
  public final LinearLayout lyWhitenoise;

  public DeviceSettingBinding(ConstraintLayout rootView, ImageView ivBack, LinearLayout lyFind,
      LinearLayout lyWhitenoise) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lyFind = lyFind;
    this.lyWhitenoise = lyWhitenoise;
  }

  @Override
  public View getRoot() {
    // Returns the stored root, not a fresh view.
    return rootView;
  }
}
