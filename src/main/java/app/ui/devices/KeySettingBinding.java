/*
 * Holds the key-setting screen's eight rows and eight labels as passed in, and exposes each label
 * again under a slot name; the slot names do not follow the label ids.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_keysetting.
 * The slot aliases follow TouchConfig as BleEventHandler fills it: the left channel's click,
 * double, triple and long press go to left, right, custom and all; the right channel's to
 * leftLong, rightLong, leftDouble and rightDouble.
 */
public final class KeySettingBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView ivBack;
  public final ImageView ivReset;
  /**
   * Rows have no slot alias; only the eight TextViews get second names.
   */
  public final LinearLayout lyClickL;
  public final LinearLayout lyClickR;
  public final LinearLayout lyDoubleClickL;
  public final LinearLayout lyDoubleClickR;
  public final LinearLayout lyLongpressL;
  public final LinearLayout lyLongpressR;
  public final LinearLayout lyTripleClickL;
  public final LinearLayout lyTripleClickR;
  public final TextView tvClickL;
  public final TextView tvClickR;
  public final TextView tvDoubleClickL;
  public final TextView tvDoubleClickR;
  public final TextView tvLongpressL;
  public final TextView tvLongpressR;
  public final TextView tvTripleClickL;
  public final TextView tvTripleClickR;

  // The same views under the names the listeners read.
  public final TextView leftText;
  public final TextView rightText;
  public final TextView customText;
  public final TextView allText;
  public final TextView leftLongText;
  public final TextView rightLongText;
  public final TextView leftDoubleText;
  public final TextView rightDoubleText;

  /**
   * Assigns all nineteen arguments in order with no checks; the eight TextView parameters share a
   * type, so a swap compiles and also moves the slot alias built from it.
   */
  public KeySettingBinding(ConstraintLayout rootView, ImageView ivBack, ImageView ivReset,
      LinearLayout lyClickL, LinearLayout lyClickR, LinearLayout lyDoubleClickL,
      LinearLayout lyDoubleClickR, LinearLayout lyLongpressL, LinearLayout lyLongpressR,
      LinearLayout lyTripleClickL, LinearLayout lyTripleClickR, TextView tvClickL, TextView tvClickR,
      TextView tvDoubleClickL, TextView tvDoubleClickR, TextView tvLongpressL, TextView tvLongpressR,
      TextView tvTripleClickL, TextView tvTripleClickR) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.lyClickL = lyClickL;
    this.lyClickR = lyClickR;
    this.lyDoubleClickL = lyDoubleClickL;
    this.lyDoubleClickR = lyDoubleClickR;
    this.lyLongpressL = lyLongpressL;
    this.lyLongpressR = lyLongpressR;
    this.lyTripleClickL = lyTripleClickL;
    this.lyTripleClickR = lyTripleClickR;
    this.tvClickL = tvClickL;
    this.tvClickR = tvClickR;
    this.tvDoubleClickL = tvDoubleClickL;
    this.tvDoubleClickR = tvDoubleClickR;
    this.tvLongpressL = tvLongpressL;
    this.tvLongpressR = tvLongpressR;
    this.tvTripleClickL = tvTripleClickL;
    this.tvTripleClickR = tvTripleClickR;
    // The left labels fill the first four slots in press order: tvClickL is leftText,
    // tvDoubleClickL rightText, tvTripleClickL customText, tvLongpressL allText; so rightText
    // still shows a left-channel double press.
    this.leftText = tvClickL;
    this.rightText = tvDoubleClickL;
    this.customText = tvTripleClickL;
    this.allText = tvLongpressL;
    // The right labels fill the other four: tvClickR is leftLongText, tvDoubleClickR
    // rightLongText, tvTripleClickR leftDoubleText and tvLongpressR rightDoubleText; for example,
    // setting leftDoubleText changes the right channel's triple-press label.
    this.leftLongText = tvClickR;
    this.rightLongText = tvDoubleClickR;
    this.leftDoubleText = tvTripleClickR;
    this.rightDoubleText = tvLongpressR;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
