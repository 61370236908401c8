/*
 * An abstract data-binding base for a row that holds only its root layout, with no binding
 * component or observed fields.
 */
package app.ui.devices;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {

  public SimpleItemBinding(View locator, ConstraintLayout rootLayout) {
    super(null, locator, 0);
    this.rootLayout = rootLayout;
  }

  public final ConstraintLayout rootLayout;
  public static final int layoutId = 0;

}
