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
import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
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
import app.util.Logger;

/**
 * Row kind is fixed per instance by type: 0 binds DeviceListItem rows, any other value binds
 * HfmMusicData white-noise rows. All rows of one instance share a layout.
 */
public final class MixedItemAdapter extends ListAdapter {

    /**
     * onCreateViewHolder and onBindViewHolder both switch on this value, so they must agree or the
     * holder and item casts fail.
     */
    public final int type;
    public Object extra;

    public MixedItemAdapter(androidx.recyclerview.widget.d_2 diffCallback, int i) {
        super(diffCallback);
        this.type = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, because the holder kind depends only on type.
        switch (type) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int initCode = DeviceListItemBinding.INIT_CODE;
                DataBinderMapperImpl mapper = androidx.databinding.c_2.a;
                // The data-binding root becomes the holder's itemView, and the holder keeps the
                // binding so onBindViewHolder can set the item.
                DeviceListItemBinding binding = (DeviceListItemBinding) androidx.databinding.g_2.L(R.layout.item_device_list, inflater, parent);
                DeviceListViewHolder holder = new DeviceListViewHolder(binding.root);
                holder.binding = binding;
                return holder;
            }

            default: {
                View root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_white_noise, parent, false);
                // missingId is moved forward before each lookup, so the exception names the first
                // of the three views the layout lacks.
                int missingId = R.id.iv_bg;
                ShapeableImageView ivBg = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.iv_bg);
                if (ivBg != null) {
                    missingId = R.id.iv_isplaying;
                    ImageView ivIsPlaying = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_isplaying);
                    if (ivIsPlaying != null) {
                        missingId = R.id.tv_white_noise_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(root, R.id.tv_white_noise_name);
                        if (tvName != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout layout = (ConstraintLayout) root;
                            ViewBundle binding = new ViewBundle(layout, ivBg, ivIsPlaying, tvName, 19);
                            WhiteNoiseViewHolder holder = new WhiteNoiseViewHolder(layout);
                            holder.binding = binding;
                            return holder;
                        }
                    }
                }
                // This is reached only when iv_bg, iv_isplaying or tv_white_noise_name is absent
                // from the inflated layout.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0:
                DeviceListViewHolder vh = (DeviceListViewHolder) holder;
                // The click listener captures the item that was at this position when the row was
                // bound.
                DeviceListItem item = (DeviceListItem) this.getItem(position);
                vh.binding.setItem((DeviceListItem) this.getItem(position));
                vh.binding.root.setOnClickListener(new com.youth.banner.adapter.a_2(this, 3, item));
                return;
            default:
                WhiteNoiseViewHolder vh1 = (WhiteNoiseViewHolder) holder;
                HfmMusicData tip = (HfmMusicData) this.getItem(position);
                ViewBundle binding1 = vh1.binding;
                // The playing indicator shows only when the row's name equals
                // WhiteNoiseActivity.currentSongId. Other rows set it to GONE, so a recycled row
                // never keeps another row's indicator.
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
                Preconditions.checkNotNull(context,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestManagerRetriever retriever = Glide.get(context).requestManagerRetriever;
                // Resolves the request manager for the view, scoped to its hosting fragment or activity
                RequestManager with;
                // Off the main thread the load is tied to the application context, so no activity
                // or fragment lifecycle pauses or cancels it.
                if (Util.isOnBackgroundThread()) {
                    with = retriever.f(imageView.getContext().getApplicationContext());
                } else {
                    Preconditions.checkNotNull(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
                    Activity activity = RequestManagerRetriever.findActivity(imageView.getContext());
                    if (activity != null) {
                        boolean isFragmentActivity = activity instanceof FragmentActivity;
                        com.bumptech.glide.manager.f_2 frameWaiter = retriever.frameWaiter;
                        if (isFragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            ArrayMap<View, Fragment> viewToSupportFragment = retriever.tempViewToSupportFragment;
                            // The retriever's temporary map is shared across calls. It is cleared
                            // before filling and again after the walk, so it holds no views or
                            // fragments between binds.
                            viewToSupportFragment.clear();
                            RequestManagerRetriever.findAllSupportFragmentsWithViews(
                                    fragmentActivity.getSupportFragmentManager().c.g(), viewToSupportFragment);
                            View content = fragmentActivity.findViewById(android.R.id.content);
                            Fragment fragment = null;
                            // Walks up from the image view toward android.R.id.content and stops
                            // at the nearest ancestor that is a fragment's root view. It also
                            // stops when the parent is no longer a View, so a detached view ends
                            // with no fragment.
                            for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                fragment = viewToSupportFragment.getOrDefault(current, null);
                                if (fragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewToSupportFragment.clear();
                            // A hosting fragment gives a request manager bound to that fragment's
                            // lifecycle. Without one, the manager is scoped to the activity.
                            if (fragment != null) {
                                Preconditions.checkNotNull(fragment.getContext(),
                                        "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                if (Util.isOnBackgroundThread()) {
                                    with = retriever.f(fragment.getContext().getApplicationContext());
                                } else {
                                    if (fragment.getActivity() != null) {
                                        fragment.getActivity();
                                        frameWaiter.getClass();
                                    }
                                    androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                    Context fragmentContext = fragment.getContext();
                                    Glide glide = Glide.get(fragmentContext.getApplicationContext());
                                    Lifecycle lifecycle = fragment.getLifecycle();
                                    boolean visible = fragment.isVisible();
                                    with = retriever.lifecycleRequestManagerRetriever.getOrCreate(
                                            fragmentContext, glide, lifecycle, childFragmentManager, visible);
                                }
                            } else {
                                with = retriever.get(fragmentActivity);
                            }
                        } else {
                            // This is the same nearest-fragment search for framework fragments
                            // when the activity is not a FragmentActivity.
                            ArrayMap<View, android.app.Fragment> viewToFragment = retriever.tempViewToFragment;
                            viewToFragment.clear();
                            RequestManagerRetriever.findAllFragmentsWithViews(activity.getFragmentManager(), viewToFragment);
                            View content = activity.findViewById(android.R.id.content);
                            android.app.Fragment fragment = null;
                            for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                fragment = viewToFragment.getOrDefault(current, null);
                                if (fragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewToFragment.clear();
                            if (fragment == null) {
                                with = retriever.get(activity);
                            } else {
                                // A framework fragment without an activity is rejected with
                                // IllegalArgumentException rather than falling back to the
                                // activity.
                                if (fragment.getActivity() == null) {
                                    throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                }
                                if (!Util.isOnBackgroundThread()) {
                                    if (fragment.getActivity() != null) {
                                        fragment.getActivity();
                                        frameWaiter.getClass();
                                    }
                                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                    with = retriever.fragmentGet(fragment.getActivity(), childFragmentManager, fragment,
                                            fragment.isVisible());
                                } else {
                                    with = retriever.f(fragment.getActivity().getApplicationContext());
                                }
                            }
                        }
                    } else {
                        // When no Activity is found in the context chain, the load is scoped to
                        // the application context.
                        with = retriever.f(imageView.getContext().getApplicationContext());
                    }
                }
                // The chosen manager scopes the request, so the load pauses and clears with that
                // fragment or activity. into() replaces any earlier load on the same recycled
                // ImageView.
                new RequestBuilder<Drawable>(
                        with.glide,
                        with,
                        Drawable.class,
                        with.context)
                        .load(tip.getCover())
                        .into(imageView);
                ((ConstraintLayout) binding1.root).setOnClickListener(new com.youth.banner.adapter.a_2(this, 4, tip));
                return;
        }
    }
}
