package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceListItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DeviceListViewHolder;
import app.ui.devices.DeviceListItemBinding;
import app.ui.listeners.DeviceListObserver;

/**
 * The saved-device grid of the device list screen. A row shows the product image, name and MAC,
 * and the connected icon only while the device is connected. Tapping a row hands the item to
 * clickListener's screen (com.youth.banner.adapter.a_2 action 2: Bluetooth and permission checks,
 * then connect).
 */
public final class DeviceListAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

    public DeviceListObserver clickListener;
    public DeviceListObserver longClickListener;
    public DeviceListObserver actionListener;

    public DeviceListAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    /** Replaces the rows with a copy of the list; the diff runs against the rows shown now. */
    public void setData(List list) {
        submitList(list == null ? null : new ArrayList<Object>(list));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceListItemBinding binding = (DeviceListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_device_list, parent, false);
        DeviceListViewHolder holder = new DeviceListViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceListViewHolder vh = (DeviceListViewHolder) holder;
        DeviceListItem item = (DeviceListItem) getItem(position);
        vh.binding.setItem(item);
        vh.binding.executePendingBindings();
        vh.binding.connectedIcon.setVisibility(item.isConnected() ? View.VISIBLE : View.GONE);
        vh.binding.getRoot().setOnClickListener(new com.youth.banner.adapter.a_2(this, 2, item));
    }
}
