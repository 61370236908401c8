/*
 * Holds the more-settings screen's views exactly as passed in, with no aliases, and returns the
 * ConstraintLayout root from getRoot.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_moresetting.
 */
public final class MoreSettingBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final LinearLayout lyLanguage;
  public final LinearLayout lyPrivacy;
  public final LinearLayout lyUserAgreement;
  public final TextView tvTitle;
  public final TextView tvVersionname;

  /**
   * Stores the seven views in order with no checks; lyLanguage, lyPrivacy and lyUserAgreement
   * share a type, so passing two out of order would compile and bind the wrong rows.
   */
  public MoreSettingBinding(ConstraintLayout rootView, ImageView ivBack, LinearLayout lyLanguage,
      LinearLayout lyPrivacy, LinearLayout lyUserAgreement, TextView tvTitle, TextView tvVersionname) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lyLanguage = lyLanguage;
    this.lyPrivacy = lyPrivacy;
    this.lyUserAgreement = lyUserAgreement;
    this.tvTitle = tvTitle;
    this.tvVersionname = tvVersionname;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
