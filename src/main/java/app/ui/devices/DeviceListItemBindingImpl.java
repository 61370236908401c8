/*
 * The concrete binding for a device list row. setItem marks bit 1 dirty and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and, if bit 1 or 2 is set,
 * pushes the item's product image, MAC and name into the views. A null item writes image resource
 * 0 and null texts.
 */
package app.ui.devices;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceListItem;


import you.thiago.autofittextview.AutofitTextView;

public final class DeviceListItemBindingImpl extends DeviceListItemBinding {

  /**
   * Maps the background and connected-icon view ids to binding indexes 4 and 5.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_bg, 4);
    sViewsWithIds.put(R.id.img_isconnected, 5);
  }

  /**
   * Guarded by this. setItem sets bit 1, and any nonzero value counts as pending.
   */
  public long dirtyFlags;

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  public DeviceListItemBindingImpl(
      View binding,
      ConstraintLayout layout,
      ConstraintLayout backgroundLayout,
      ImageView connectedIcon,
      ImageView deviceImage,
      TextView macText,
      AutofitTextView nameText) {
    super(binding, layout, backgroundLayout, connectedIcon, deviceImage, macText, nameText);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and zeroed together, so a setItem arriving mid-bind sets them again and
      // leads to another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    DeviceListItem item = this.item;
    int deviceImageResId = 0;
    String mac = null;
    String name = null;

    // Mask 3 covers bits 1 and 2. For example, flags 1 from setItem give 1 & 3 = 1, so the views
    // update, while flags 4 alone would skip both blocks.
    if ((dirtyFlags & 3) != 0) {
      if (item != null) {
        deviceImageResId = item.getProductImageResId();
        mac = item.getMac();
        name = item.getDeviceName();
      }
    }

    if ((dirtyFlags & 3) != 0) {
      this.deviceImage.setImageResource(deviceImageResId);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, mac);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
    }
  }

  @Override
  public final void setItem(DeviceListItem Item) {
    this.item = Item;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    synchronized (this) {}
    requestRebind();
  }
}
