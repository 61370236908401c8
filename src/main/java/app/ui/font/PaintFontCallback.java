/*
 * Wraps a caller's font callback so that an asynchronously loaded font is first applied to a
 * TextPaint, and only then reported onward. The TextAppearance does the applying, which also
 * adjusts the weight, fakes missing bold or italic, and sets the size and letter spacing.
 */
package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final Context context;
    public final TextAppearance appearance;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public PaintFontCallback(
            TextAppearance textAppearance,
            Context contextWrapper,
            TextPaint textPaint,
            TextAppearanceFontCallback callbackWrapper) {
        this.appearance = textAppearance;
        this.context = contextWrapper;
        this.paint = textPaint;
        this.callback = callbackWrapper;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure the paint is left unchanged, keeping whatever typeface was applied before the
        // request, such as the fallback that applyFont sets.
        callback.onFontRetrievalFailed(reason);
    }
}
