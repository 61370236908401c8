package app.ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import app.shape.ShadowOperation;

/**
 * Builds the outline from the image view given at construction; the view passed to getOutline is
 * ignored.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
  public final ShapeableImageView view;
  public final Rect bounds = new Rect();

  public ShapeOutlineProvider(ShapeableImageView view) {
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    ShapeableImageView img = this.view;
    // Without l the outline is left as it came.
    if (img.l == null) {
      return;
    }
    // k is built once from l and reused on later calls.
    if (img.k == null) {
      img.k = new ShadowOperation(img.l);
    }
    img.e.round(bounds);
    img.k.setBounds(bounds);
    img.k.getOutline(outline);
  }
}
