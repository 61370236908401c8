/*
 * A view-binding holder for a screen made of a root constraint layout, an image and a
 * RecyclerView. It stores the three views given to it and returns the root from getRoot.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DeviceScreenBinding implements ViewBinding {

  public final ConstraintLayout rootLayout;
  public final ImageView imageView;
  public final RecyclerView recyclerView;

  public DeviceScreenBinding(
      ConstraintLayout rootLayout, ImageView imageView, RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
