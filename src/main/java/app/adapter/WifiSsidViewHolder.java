/*
 * Keeps a Wi-Fi SSID row's ConfigHolder; its target, cast to ConstraintLayout, becomes the item
 * view that RecyclerView lays out and recycles.
 */
package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ConfigHolder;

public final class WifiSsidViewHolder extends RecyclerView.ViewHolder {
    public final ConfigHolder binding;

    public WifiSsidViewHolder(ConfigHolder holder) {
        super((ConstraintLayout) holder.target);
        binding = holder;
    }
}
