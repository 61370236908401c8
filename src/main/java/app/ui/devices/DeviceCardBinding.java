/*
 * A view-binding holder for a card layout: a root constraint layout and one ImageView, reachable
 * through two fields that refer to the same view. getRoot returns the root layout.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DeviceCardBinding implements ViewBinding {

  public final ConstraintLayout rootLayout;
  public final ImageView imageView;
  /** The same image under the name the splash screen reads (img_go). */
  public final ImageView imgGo;

  public DeviceCardBinding(ConstraintLayout rootLayout, ImageView imageView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.imgGo = imageView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
