/*
 * Holds one white-noise row; MixedItemAdapter assigns its ViewBundle of child views right after
 * creating it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.ViewBundle;

public final class WhiteNoiseViewHolder extends RecyclerView.ViewHolder {
    public ViewBundle binding;

    public WhiteNoiseViewHolder(View view) {
        super(view);
    }
}
