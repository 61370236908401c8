/*
 * An abstract data-binding base for a row with a root layout and a name TextView (eqName), passing
 * no binding component and no observed fields to ViewDataBinding.
 */
package app.ui.devices;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EqItemBinding extends ViewDataBinding {

  public EqItemBinding(View locator, ConstraintLayout layout, TextView textView) {
    super(null, locator, 0);
    this.rootLayout = layout;
    this.eqName = textView;
  }

  public final ConstraintLayout rootLayout;
  public final TextView eqName;
  public static final int layoutId = 0;

}
