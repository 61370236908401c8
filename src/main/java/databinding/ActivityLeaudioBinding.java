/*
 * Holds the screen's root, back image and two radio buttons in final fields set once by the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_leaudio.
 */
public final class ActivityLeaudioBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  /**
   * rdLe and rdNormal are separate fields, so a screen reads or checks each one on its own.
   */
  public final RadioButton rdLe;
  public final RadioButton rdNormal;

  public ActivityLeaudioBinding(ConstraintLayout rootView, ImageView ivBack, RadioButton rdLe,
      RadioButton rdNormal) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rdLe = rdLe;
    this.rdNormal = rdNormal;
  }

  @Override
  public View getRoot() {
    // Returns the same stored root on every call.
    return rootView;
  }
}
