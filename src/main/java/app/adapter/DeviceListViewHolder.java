package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.devices.DeviceListItemBinding;

/**
 * Holder for device rows. The adapter sets binding right after construction.
 */
public final class DeviceListViewHolder extends RecyclerView.ViewHolder {
    public DeviceListItemBinding binding;

    public DeviceListViewHolder(View view) {
        super(view);
    }
}
