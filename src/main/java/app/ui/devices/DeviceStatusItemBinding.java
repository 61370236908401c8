/*
 * An abstract data-binding base for a status row that keeps only its root layout, passing no
 * binding component and no observed fields to ViewDataBinding.
 */
package app.ui.devices;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceStatusItemBinding extends ViewDataBinding {

  public DeviceStatusItemBinding(View locator, ConstraintLayout root) {
    super(null, locator, 0);
    this.rootLayout = root;
  }

  public final ConstraintLayout rootLayout;
  public static final int layoutId = 0;

}
