/*
 * Receives a Material text-appearance font result and applies it as the collapsed typeface of the
 * CollapsingTextHelper held in the dispatcher's target. On failure, the typeface given to the
 * constructor is applied instead. Setting cancelled to true makes both methods do nothing, so a
 * superseded request cannot overwrite a newer font.
 */
package app.ui.font;

import android.graphics.Typeface;

import app.dispatch2.TaggedDispatcher;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontUpdateCallback extends TextAppearanceFontCallback {
    public final TaggedDispatcher holder;
    /**
     * Fallback typeface applied when retrieval fails.
     */
    public final Typeface typeface;
    /**
     * Checked on each result; once set, any later result is dropped.
     */
    public boolean cancelled;

    public FontUpdateCallback(TaggedDispatcher refText, Typeface typeface) {
        this.typeface = typeface;
        this.holder = refText;
    }

    @Override
    public final void onFontRetrieved(
            Typeface fontTypeface,
            boolean fontResolvedSynchronously) {
        if (!cancelled) {
            com.google.android.material.internal.CollapsingTextHelper helper =
                    (com.google.android.material.internal.CollapsingTextHelper) holder.target;
            // Stores the typeface and, when it changed, recalculates the layout.
            helper.setCollapsedTypeface(fontTypeface);
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            com.google.android.material.internal.CollapsingTextHelper helper =
                    (com.google.android.material.internal.CollapsingTextHelper) holder.target;
            // Stores the typeface and, when it changed, recalculates the layout.
            helper.setCollapsedTypeface(typeface);
        }
    }
}
