/*
 * Holds the views of a playback screen: a background image plus previous, next, play, back and
 * list buttons. Two of them are also exposed as cover and playButton, which the constructor sets
 * from the same arguments, so each pair of names refers to one view.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_whitenoise.
 */
public final class WhiteNoiseBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView imgBg;
  public final ImageView imgLast;
  public final ImageView imgNext;
  public final ImageView imgPlay;
  public final ImageView ivBack;
  public final ImageView ivList;

  // The same views under the names the listeners read.
  public final ImageView cover;
  public final ImageView playButton;

  public WhiteNoiseBinding(ConstraintLayout rootView, ImageView imgBg, ImageView imgLast,
      ImageView imgNext, ImageView imgPlay, ImageView ivBack, ImageView ivList) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgLast = imgLast;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.ivBack = ivBack;
    this.ivList = ivList;
    // cover is the same ImageView as imgBg, so an image set through cover is what imgBg shows.
    this.cover = imgBg;
    this.playButton = imgPlay;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
