package app.ui.font;

import android.graphics.Typeface;

import app.dispatch2.TaggedDispatcher;
import resources.FontCallback;

/**
 * Once cancelled is set, both outcomes are ignored. On failure, the typeface passed at
 * construction is used in place of a loaded one.
 */
public final class FontUpdateCallback extends FontCallback {
    public final TaggedDispatcher holder;
    public final Typeface typeface;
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
            com.google.android.material.internal.b_2 helper =
                    (com.google.android.material.internal.b_2) holder.target;
            if (helper.j(fontTypeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            com.google.android.material.internal.b_2 helper =
                    (com.google.android.material.internal.b_2) holder.target;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }
}
