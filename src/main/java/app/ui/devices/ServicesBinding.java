/*
 * Holds the views of one screen's layout as final fields that the constructor sets once. getRoot
 * hands back the top ConstraintLayout, which is the ViewBinding's root.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_services.
 */
public final class ServicesBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView imgQr;
  public final ImageView ivBack;
  public final LinearLayout llBottom;
  public final TextView tvTip;

  /**
   * Each argument is stored as given, with no null check, so every view must already be found in
   * the inflated layout.
   */
  public ServicesBinding(ConstraintLayout rootView, ImageView imgQr, ImageView ivBack,
      LinearLayout llBottom, TextView tvTip) {
    this.rootView = rootView;
    this.imgQr = imgQr;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.tvTip = tvTip;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
