/*
 * An abstract data-binding base for a device list row that holds the row's views and the
 * DeviceListItem bound to them. Subclasses implement setItem to store the item and schedule a
 * rebind. DeviceListItemBindingImpl copies the item's image, MAC and name into the views.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixvonia.audio.data.DeviceListItem;

import you.thiago.autofittextview.AutofitTextView;

public abstract class DeviceListItemBinding extends ViewDataBinding {

  public DeviceListItemBinding(
      View locator,
      ConstraintLayout rootLayout,
      ConstraintLayout backgroundLayout,
      ImageView connectedIcon,
      ImageView deviceImage,
      TextView macText,
      AutofitTextView nameText) {
    // Passes no binding component and 0 observed local fields up to ViewDataBinding, so changes
    // inside the item are not watched; only setItem triggers a rebind.
    super(null, locator, 0);
    this.rootLayout = rootLayout;
    this.backgroundLayout = backgroundLayout;
    this.connectedIcon = connectedIcon;
    this.deviceImage = deviceImage;
    this.macText = macText;
    this.nameText = nameText;
  }

  public abstract void setItem(DeviceListItem item);

  /**
   * Written by setItem and read when the bindings execute.
   */
  public DeviceListItem item;
  public final ConstraintLayout rootLayout;
  public final ConstraintLayout backgroundLayout;
  public final ImageView connectedIcon;
  public final ImageView deviceImage;
  public final TextView macText;
  public final AutofitTextView nameText;
  public static final int layoutId = 0;
}
