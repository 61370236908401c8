/*
 * The concrete binding for the status row, with no bound values. executeBindings only clears
 * dirtyFlags under the lock, and hasPendingBindings reports whether they are nonzero. Nothing here
 * sets the flags.
 */
package app.ui.devices;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

public final class DeviceStatusItemBindingImpl extends DeviceStatusItemBinding {

  /**
   * Maps the background, device image and connected-icon view ids to indexes 1, 2 and 3.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_bg, 1);
    sViewsWithIds.put(R.id.iv_device, 2);
    sViewsWithIds.put(R.id.img_isconnected, 3);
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

  public DeviceStatusItemBindingImpl(View bindingComponent, ConstraintLayout root) {
    super(bindingComponent, root);
  }
}
