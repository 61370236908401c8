/*
 * The concrete binding for that row, with no bound values. executeBindings clears dirtyFlags under
 * the lock, and hasPendingBindings is true only while they are nonzero.
 */
package app.ui.devices;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

public final class SimpleItemBindingImpl extends SimpleItemBinding {

  /**
   * Maps the background view id to index 1.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_bg, 1);
  }

  public long dirtyFlags;

  public SimpleItemBindingImpl(View binding, ConstraintLayout layout) {
    super(binding, layout);
  }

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
}
