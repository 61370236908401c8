/*
 * The concrete binding for that row, with no bound values. executeBindings just clears dirtyFlags
 * under the lock, and pending bindings are reported only while the flags are nonzero.
 */
package app.ui.devices;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

public final class EqItemBindingImpl extends EqItemBinding {

  /**
   * Maps the background and name view ids to indexes 1 and 2.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_bg, 1);
    sViewsWithIds.put(R.id.tv_eq_name, 2);
  }

  public long dirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  public EqItemBindingImpl(View binding, ConstraintLayout layout, TextView textView) {
    super(binding, layout, textView);
  }
}
