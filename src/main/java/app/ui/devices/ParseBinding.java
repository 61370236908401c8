/*
 * Holds the codec settings screen's views as passed in and exposes five of them again under second
 * names.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_parse (codec settings).
 */
public final class ParseBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ConstraintLayout clCoderate;
  public final ImageView ivBack;
  public final ImageView ivGo;
  public final RadioGroup radioGroup;
  public final Switch switchHires;
  public final TextView tvCodeRate;
  public final TextView tvDebug;
  public final TextView tvRate;

  // The same views under the names the listeners read.
  public final TextView functionInfoText;
  public final ConstraintLayout panel;
  public final TextView leftLabel;
  public final TextView rightLabel;
  public final ImageView icon;

  /**
   * Stores the views in order with no checks; radioGroup and switchHires have no alias, so they
   * are reached only by these names.
   */
  public ParseBinding(ConstraintLayout rootView, ConstraintLayout clCoderate, ImageView ivBack,
      ImageView ivGo, RadioGroup radioGroup, Switch switchHires, TextView tvCodeRate,
      TextView tvDebug, TextView tvRate) {
    this.rootView = rootView;
    this.clCoderate = clCoderate;
    this.ivBack = ivBack;
    this.ivGo = ivGo;
    this.radioGroup = radioGroup;
    this.switchHires = switchHires;
    this.tvCodeRate = tvCodeRate;
    this.tvDebug = tvDebug;
    this.tvRate = tvRate;
    // functionInfoText is tvDebug and panel is the clCoderate layout, so text set as function info
    // lands in the debug label.
    this.functionInfoText = tvDebug;
    this.panel = clCoderate;
    // leftLabel is tvCodeRate and rightLabel tvRate, two distinct TextViews; icon is ivGo.
    this.leftLabel = tvCodeRate;
    this.rightLabel = tvRate;
    this.icon = ivGo;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
