/*
 * Holds the saved-devices screen's views as passed in and exposes three of them again under second
 * names.
 */
package app.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_device_list (saved devices).
 */
public final class DeviceListBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView imgBg;
  public final ImageView ivFind;
  public final ImageView ivSetting;
  public final RecyclerView rvDeviceList;
  public final TextView tvAdd;

  // The same views under the names the listeners read.
  public final ImageView emptyIcon;
  public final TextView emptyText;
  public final RecyclerView listView;

  public DeviceListBinding(ConstraintLayout rootView, ImageView imgBg, ImageView ivFind,
      ImageView ivSetting, RecyclerView rvDeviceList, TextView tvAdd) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.ivFind = ivFind;
    this.ivSetting = ivSetting;
    this.rvDeviceList = rvDeviceList;
    this.tvAdd = tvAdd;
    // emptyIcon is the imgBg image and emptyText the tvAdd label, so changing visibility or text
    // through these names changes imgBg and tvAdd themselves.
    this.emptyIcon = imgBg;
    this.emptyText = tvAdd;
    // listView and rvDeviceList are one RecyclerView; an adapter set through either name is the
    // one the list shows.
    this.listView = rvDeviceList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
