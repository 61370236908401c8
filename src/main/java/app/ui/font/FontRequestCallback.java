/*
 * Bridges an AndroidX asynchronous font request back to a TextAppearance and its Material
 * callback. On success it stores the styled font in the appearance, on either outcome it marks the
 * font as loaded, and it then forwards the result.
 */
package app.ui.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
    public final TextAppearanceFontCallback callback;
    public final TextAppearance appearance;

    public FontRequestCallback(TextAppearance appearance, TextAppearanceFontCallback contextWrapper) {
        this.appearance = appearance;
        this.callback = contextWrapper;
    }

    @Override
    public final void onFontRetrievalFailed(int result) {
        // Marking the font loaded even on failure makes later getFont calls return the current
        // typeface instead of retrying the request.
        appearance.fontLoaded = true;
        callback.onFontRetrievalFailed(result);
    }

    @Override
    public final void onFontRetrieved(Typeface font) {
        // The fetched font is re-created with the appearance's textStyle before it is stored and
        // passed on.
        appearance.typeface = Typeface.create(font, appearance.textStyle);
        appearance.fontLoaded = true;
        callback.onFontRetrieved(appearance.typeface, /* fontResolvedSynchronously= */ false);
    }
}
