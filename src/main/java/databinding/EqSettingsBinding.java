/*
 * Binds the EQ settings screen. The panel's own binding is nested in eqAdjust, so the band seek
 * bars are reached as eqAdjust.sbEqN.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_eqsettings; eqAdjust holds the band seek bars.
 */
public final class EqSettingsBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  /**
   * eqAdjust is a binding, not a view; its getRoot gives the panel's layout, which is a different
   * object from this rootView.
   */
  public final EqAdjustBinding eqAdjust;
  public final ImageView ivBack;
  public final ImageView ivReset;
  public final RecyclerView rvCustomEq;
  public final TextView tvEqCus1;

  public EqSettingsBinding(ConstraintLayout rootView, EqAdjustBinding eqAdjust, ImageView ivBack,
      ImageView ivReset, RecyclerView rvCustomEq, TextView tvEqCus1) {
    this.rootView = rootView;
    this.eqAdjust = eqAdjust;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.rvCustomEq = rvCustomEq;
    this.tvEqCus1 = tvEqCus1;
  }

  @Override
  public View getRoot() {
    // Returns the screen's root, not the nested panel's root.
    return rootView;
  }
}
