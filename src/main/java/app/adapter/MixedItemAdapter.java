/*
 * Backs a RecyclerView with one of two row kinds, picked by the type given at construction. Type 0
 * shows device-list rows, data-bound to DeviceListItem items; any other value shows white-noise
 * tiles built from looked-up child views and filled from HfmMusicData items. onCreateViewHolder
 * and onBindViewHolder both branch on the same final type, so each holder cast while binding
 * matches the class created for it. Items come from ListAdapter's list, diffed with the callback
 * passed to the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.ui.WhiteNoiseActivity;

import app.bridge.ViewBundle;
import app.ui.devices.DeviceListItemBinding;
import app.fileio.Logger;

public final class MixedItemAdapter extends ListAdapter {

    /**
     * Fixed per adapter, so one instance shows only one row kind. The viewType argument plays no
     * part in the choice.
     */
    public final int type;
    public Object extra;

    public MixedItemAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback, int i) {
        super(diffCallback);
        this.type = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int initCode = DeviceListItemBinding.layoutId;
                // The holder keeps the generated binding so onBindViewHolder can set the row's
                // item on it.
                DeviceListItemBinding binding = (DeviceListItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_device_list, parent, false);
                DeviceListViewHolder holder = new DeviceListViewHolder(binding.getRoot());
                holder.binding = binding;
                return holder;
            }

            default: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_white_noise, parent, false);
                // Tracks which child lookup is in progress, so the exception below names the first
                // absent view. For example, if iv_bg is found but iv_isplaying is not, the message
                // names iv_isplaying.
                int missingId = R.id.iv_bg;
                ShapeableImageView ivBg = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.iv_bg);
                if (ivBg != null) {
                    missingId = R.id.iv_isplaying;
                    ImageView ivIsPlaying = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_isplaying);
                    if (ivIsPlaying != null) {
                        missingId = R.id.tv_white_noise_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(root, R.id.tv_white_noise_name);
                        if (tvName != null) {
                            ConstraintLayout layout = (ConstraintLayout) root;
                            // onBindViewHolder reads these back as root, first (background image),
                            // second (playing indicator) and third (name text), so the argument
                            // order matters.
                            ViewBundle binding = new ViewBundle(layout, ivBg, ivIsPlaying, tvName, 19);
                            WhiteNoiseViewHolder holder = new WhiteNoiseViewHolder(layout);
                            holder.binding = binding;
                            return holder;
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the id into its
                // resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0:
                DeviceListViewHolder vh = (DeviceListViewHolder) holder;
                DeviceListItem item = (DeviceListItem) this.getItem(position);
                vh.binding.setItem((DeviceListItem) this.getItem(position));
                // The bound item is captured for this row's click handler, built with code 3;
                // white-noise tiles use code 4.
                vh.binding.getRoot().setOnClickListener(new com.youth.banner.adapter.a_2(this, 3, item));
                return;
            default:
                WhiteNoiseViewHolder vh1 = (WhiteNoiseViewHolder) holder;
                HfmMusicData tip = (HfmMusicData) this.getItem(position);
                ViewBundle binding1 = vh1.binding;
                // A track counts as playing when its name equals the static
                // WhiteNoiseActivity.currentSongId. Visibility is set in both branches because a
                // recycled holder would otherwise keep the indicator from its previous item.
                // getName() must not be null, or equals throws.
                if (tip.getName().equals(WhiteNoiseActivity.currentSongId)) {
                    Logger.log(
                            "adaptersong:",
                            "musicData.getName():" + tip.getName() + " playingSongId:" + WhiteNoiseActivity.currentSongId);
                    ((ImageView) binding1.second).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) binding1.second).setVisibility(View.GONE);
                }
                TextView tvTroubleshooterItemTitle = (TextView) binding1.third;
                tvTroubleshooterItemTitle.setText(tip.getName());
                ShapeableImageView imageView = (ShapeableImageView) binding1.first;
                Context context = imageView.getContext();
                // Throws with this message when the image view has no context, before any Glide
                // lookup runs.
                Preconditions.checkNotNull(context,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestManagerRetriever retriever = Glide.get(context).getRequestManagerRetriever();
                // Resolves the request manager for the view, scoped to its hosting fragment or activity
                // (RequestManagerRetriever.get(View) picks the nearest hosting fragment, else the
                // activity, and the application context off the main thread or without an activity.)
                RequestManager with = retriever.get(imageView);
                // Loading into the view replaces any earlier request on that view, so a recycled
                // tile does not show a previous item's cover.
                with
                        .load(tip.getCover())
                        .into(imageView);
                ((ConstraintLayout) binding1.root).setOnClickListener(new com.youth.banner.adapter.a_2(this, 4, tip));
                return;
        }
    }
}
