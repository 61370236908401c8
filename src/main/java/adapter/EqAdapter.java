/*
 * Keeps its own copy of the presets, diffs each new list against it with the given ItemCallback
 * rules, and always shows one "+" cell after them. Binding takes each cell's name and highlight
 * from selectedPosition and sends taps to select. select moves the highlight and, when
 * dataObserver is set, passes the preset's gains to the curve, the activity's state, the saved
 * checked EQ and the device. The "+" cell and a long press reach the activity through callback and
 * wifiNameCallback. f_2 reads selectedPosition to find the preset it renames.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonia.audio.R;
import com.ixvonia.audio.database.entity.EqInfoEntity;
import com.ixvonia.audio.ui.EqSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogCallback;
import app.ui.devices.EqItemBinding;
import app.ui.devices.EqItemBindingImpl;
import app.ui.listeners.EqSettingsDataObserver;
import app.ui.listeners.EqSettingsNameCallback;

/**
 * The custom EQ preset grid: one cell per stored preset, then one "+" cell that opens the
 * new-preset name dialog. Tapping a preset selects it: its gains are shown (dataObserver), sent to
 * the device and its position is saved as the checked EQ. A long press selects it and opens the
 * rename/delete menu (wifiNameCallback's confirm). selectedId is the first custom preset index.
 */
public final class EqAdapter extends RecyclerView.Adapter<EqAdapter.EqViewHolder> {

    /**
     * Position items.size() is always the "+" cell, and every lower position is a preset.
     */
    private static final int TYPE_PRESET = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Supplies only the item and content rules; this adapter keeps the list and the diff itself.
     */
    private final DiffUtil.ItemCallback<Object> diffCallback;
    private final List<Object> items = new ArrayList<>();

    /**
     * A position in items, not a preset id, with -1 meaning none. setData does not change it.
     */
    public int selectedPosition = -1;
    public int selectedId;
    public DialogCallback wifiNameCallback;
    public EqSettingsNameCallback callback;
    public EqSettingsDataObserver dataObserver;

    public EqAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** Replaces the presets; rows that the diff rules call unchanged are not rebound. */
    public void setData(List list) {
        // Both lists are copied, so the diff inputs are separate from items, which is cleared
        // next. A later change to the caller's list does not reach the grid.
        final List<Object> old = new ArrayList<>(items);
        final List<Object> fresh = list == null ? new ArrayList<>() : new ArrayList<Object>(list);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return fresh.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(old.get(oldPosition), fresh.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(old.get(oldPosition), fresh.get(newPosition));
            }
        });
        items.clear();
        items.addAll(fresh);
        // Updates are sent after items holds the new list, so RecyclerView sees the new count.
        // Preset positions map one to one because the "+" cell comes after all of them.
        result.dispatchUpdatesTo(this);
        // The "+" cell follows the presets and may have moved.
        notifyItemChanged(items.size());
    }

    /** The preset at a position, or null for the "+" cell. */
    public EqInfoEntity getPreset(int position) {
        return position >= 0 && position < items.size() ? (EqInfoEntity) items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still gives a count of 1: the "+" cell alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_PRESET : TYPE_ADD;
    }

    @NonNull
    @Override
    public EqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is built by hand from views found by id, so item_eq must contain both cl_bg
        // and tv_eq_name.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq, parent, false);
        ConstraintLayout background = root.findViewById(R.id.cl_bg);
        TextView name = root.findViewById(R.id.tv_eq_name);
        return new EqViewHolder(root, new EqItemBindingImpl(root, background, name));
    }

    @Override
    public void onBindViewHolder(@NonNull EqViewHolder holder, int position) {
        EqItemBinding binding = holder.binding;
        // The selected state is cleared because a recycled holder may have shown a highlighted
        // preset.
        if (getItemViewType(position) == TYPE_ADD) {
            binding.eqName.setText("+");
            binding.eqName.setSelected(false);
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    // Without callback, tapping "+" does nothing.
                    EqSettingsActivity.showCreateEqDialog(callback.activity);
                }
            });
            return;
        }
        EqInfoEntity preset = (EqInfoEntity) items.get(position);
        boolean selected = position == selectedPosition;
        binding.eqName.setText(preset.getName());
        binding.eqName.setSelected(selected);
        holder.itemView.setSelected(selected);
        // The position is read when the tap happens, not at bind time, so a shifted row still
        // selects its own preset. NO_POSITION (-1) makes getPreset return null.
        holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // The preset is selected first so the menu acts on it, since f_2 reads
            // selectedPosition. Returning true consumes the press, so no click follows.
            select(holder.getBindingAdapterPosition());
            if (wifiNameCallback != null) {
                wifiNameCallback.onConfirm();
            }
            return true;
        });
    }

    /** Selects the preset at a position: highlight, gains to the curve and the device, checked EQ saved. */
    public void select(int position) {
        // Null for -1, for the "+" cell or for any index out of range, and then nothing changes.
        EqInfoEntity preset = getPreset(position);
        if (preset == null) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // The old cell is rebound to clear its highlight; -1 fails the check.
        if (previous >= 0 && previous < getItemCount()) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        List<Float> gain = preset.getGain();
        // Without dataObserver, or when the gain list is null, only the highlight moves: nothing
        // is saved or sent.
        if (dataObserver != null && gain != null) {
            // Each Float is unboxed, so a null gain would throw.
            float[] gains = new float[gain.size()];
            for (int i = 0; i < gains.length; i++) {
                gains[i] = gain.get(i);
            }
            dataObserver.onChanged(gains);
            // dataObserver's activity must be non-null here.
            EqSettingsActivity activity = dataObserver.activity;
            activity.selectedPreset = position;
            // pendingIndex takes the preset's custom index, while selectedPreset and the saved
            // checked EQ take its grid position.
            activity.pendingIndex = preset.getCustomIndex();
            activity.eqViewModel.saveCheckedEq(position);
            EqSettingsActivity.sendEqToDevice(activity, gains);
        }
    }

    /** Holder for one grid cell. */
    public static final class EqViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once per holder and reused each time the holder is rebound.
         */
        public final EqItemBinding binding;

        public EqViewHolder(View view, EqItemBinding binding) {
            super(view);
            this.binding = binding;
        }
    }
}
