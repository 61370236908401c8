package app.ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Builds the outline from the image view given at construction; the view passed to getOutline is
 * ignored.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
  public final ShapeableImageView view;
  public final Rect bounds = new Rect();
  public MaterialShapeDrawable shadowDrawable;

  public ShapeOutlineProvider(ShapeableImageView view) {
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    ShapeableImageView img = this.view;
    ShapeAppearanceModel model = img.getShapeAppearanceModel();
    // Without a shape model the outline is left as it came.
    if (model == null) {
      return;
    }
    // The drawable is built once from the model and reused on later calls.
    if (shadowDrawable == null) {
      shadowDrawable = new MaterialShapeDrawable(model);
    }
    shadowDrawable.setShapeAppearanceModel(model);
    // The view's content area: its bounds inside the padding.
    new RectF(img.getPaddingLeft(), img.getPaddingTop(), img.getWidth() - img.getPaddingRight(),
        img.getHeight() - img.getPaddingBottom()).round(bounds);
    shadowDrawable.setBounds(bounds);
    shadowDrawable.getOutline(outline);
  }
}
