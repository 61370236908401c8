package app.ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Holds text styling read from a text-appearance style and applies it to a TextPaint. The font is
 * loaded synchronously when it is cached; otherwise a fallback typeface is shown until an
 * asynchronous load finishes.
 */
public final class TextAppearance {

    public final String fontFamily;
    public final int typefaceIndex;
    public final int textStyle;

    public final ColorStateList textColor;

    public final ColorStateList shadowColor;

    public float textSize = 0;

    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    public Typeface typeface;

    public final int fontResId;

    public boolean fontLoaded = false;

    public final float letterSpacing;

    public final boolean hasLetterSpacing;

    /**
     * Reads two attribute sets from the same style id. Each TypedArray is recycled right after
     * use, so no value may be read from it afterward.
     */
    public TextAppearance(Context context, int id) {
        TypedArray a =
                context.obtainStyledAttributes(id, com.google.android.material.R.styleable.TextAppearance);
        textSize =
                a.getDimension(0,
                        0);

        textColor =
                MaterialResources.getColorStateList(
                        context,
                        a,
                        3);
        MaterialResources.getColorStateList(
                context, a, 4);
        MaterialResources.getColorStateList(
                context, a, 5);
        textStyle = a.getInt(2, Typeface.NORMAL);
        typefaceIndex = a.getInt(1, 1);
        // Index 12 wins over index 10 when both are set. fontResId and fontFamily are both read
        // from the winning index.
        int fontFamilyId =
                a.hasValue(12)
                        ? 12
                        : 10;
        fontResId = a.getResourceId(fontFamilyId, 0);
        fontFamily = a.getString(fontFamilyId);
        a.getBoolean(
                14,
                false);

        shadowColor =
                MaterialResources.getColorStateList(
                        context,
                        a,
                        6);
        shadowDx = a.getFloat(7, 0);
        shadowDy = a.getFloat(8, 0);
        shadowRadius = a.getFloat(9, 0);
        a.recycle();

        // hasLetterSpacing records whether letter spacing was set, so applyTypefaceToPaint leaves
        // the paint's spacing alone when it was not.
        a =
                context.obtainStyledAttributes(
                        id, com.google.android.material.R.styleable.MaterialTextAppearance);
        hasLetterSpacing =
                a.hasValue(0);
        letterSpacing =
                a.getFloat(0, 0);
        a.recycle();

    }

    /**
     * Sets {@link #typeface} from {@link #fontFamily} if it is not set yet, and otherwise falls back
     * to the built-in typeface chosen by {@link #typefaceIndex}, created with {@link #textStyle}.
     */
    public void applyFallbackTypeface() {
        if (typeface == null) {
            // If no Typeface is set but we have a fallback font family name, try to parse it.
            if (fontFamily != null) {
                typeface = Typeface.create(fontFamily, textStyle);
            }
        }

        // If no Typeface is set by this point, then just create a new one based on the textStyle in this
        // TextAppearance.
        if (typeface == null) {
            // 1 is also the constructor's default, so an unset typeface index yields sans-serif.
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            // Applies textStyle on top of the built-in family; for example, BOLD with index 3
            // gives bold monospace.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Resolves the typeface only once. After the first call, fontLoaded makes every later call
     * return the stored typeface. Restricted contexts skip resource loading and use the fallback.
     */
    public Typeface getFont(Context context) {
        if (fontLoaded) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(
                        context,
                        fontResId);

                if (typeface != null) {
                    // Re-creates the loaded font with textStyle so the style's bold or italic is
                    // kept.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException e) {
                // Expected if it is not a font resource.
            } catch (Resources.NotFoundException e) {
                // Expected if it is not a font resource.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // Also runs after a successful load, but it only changes typeface while typeface is still
        // null.
        applyFallbackTypeface();

        // Set even when loading failed, so a failed load is not retried.
        fontLoaded = true;
        return typeface;
    }

    /**
     * Loads the font and calls the callback with the loaded font.
     *
     * @see #getFont(Context)
     */
    public void getFontAsync(
            final Context context,
            final TextAppearanceFontCallback callbackWrapper) {
        // Ensures typeface holds at least a fallback before any asynchronous result arrives.
        if (isFontAvailable(context)) {
            getFont(context);
        } else {
            applyFallbackTypeface();
        }

        // With no font resource there is nothing to fetch, so the fallback is final and the
        // callback is told it resolved synchronously.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            callbackWrapper.onFontRetrieved(typeface, /* fontResolvedSynchronously= */ true);
            return;
        }

        try {
            FontRequestCallback fontRequestCallback =
                    new FontRequestCallback(/* textAppearance= */ this, callbackWrapper);
            if (context.isRestricted()) {
                // A restricted context cannot load resources. The failure goes through the same
                // callback that sets fontLoaded.
                fontRequestCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(
                        context,
                        fontResId,
                        new TypedValue(),
                        Typeface.NORMAL,
                        fontRequestCallback);
            }

        } catch (Resources.NotFoundException e) {
            // Expected if it is not a font resource.
            fontLoaded = true;
            // fontLoaded is set before notifying, so a getFont call made from the callback returns
            // the fallback instead of loading again.
            callbackWrapper.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callbackWrapper.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true only when fontResId is non-zero, the context is not restricted, and the lookup
     * made without a callback returns a typeface.
     */
    public boolean isFontAvailable(Context context) {
        boolean isAvailable = false;
        int resId = fontResId;
        if (resId != 0) {
            Typeface cachedFont =
                    (!context.isRestricted())
                            ? ResourcesCompat.getCachedFont(
                            context,
                            resId)
                            : null;
            isAvailable = cachedFont != null;
        }
        return isAvailable;
    }

    /**
     * Updates {@code textPaint} to have the typeface, shading, and color specified by this {@link
     * TextAppearance}, where the typeface may be specified by {@link #fontResId} or {@link
     * #fontFamily}.
     *
     * <p>{@link TextAppearanceFontCallback} should be used to asynchronously notify if the {@link Typeface}
     * loaded is different from the immediately displayed fallback {@link Typeface}. This will not
     * trigger if the {@link Typeface} was loaded from the cache.
     */
    public void applyTextAppearance(
            Context context,
            TextPaint textPaint,
            TextAppearanceFontCallback callback) {
        // The font is applied first because applyTypefaceToPaint also sets text size and letter
        // spacing. Color and shadow do not depend on it.
        applyFont(context, textPaint, callback);

        if (textColor != null) {
            textPaint.setColor(textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()));
        } else {
            textPaint.setColor(Color.BLACK);
        }

        // Transparent when no shadow color is set, so setShadowLayer still runs and overwrites
        // whatever shadow the paint already had.
        int shadowColorValue = Color.TRANSPARENT;
        if (shadowColor != null) {
            shadowColorValue =
                    shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
        }
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorValue);
    }

    public void applyFont(
            Context context,
            TextPaint textPaint,
            TextAppearanceFontCallback callback) {
        // A cached font is applied immediately and no callback is made. Otherwise the fallback is
        // drawn now, and PaintFontCallback replaces it when loading ends.
        if (isFontAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, getFont(context));
        } else {
            applyFallbackTypeface();
            applyTypefaceToPaint(
                    context, textPaint, typeface);
            getFontAsync(
                    context,
                    new PaintFontCallback(
                            /* textAppearance= */ this, context, textPaint, callback));
        }
    }

    /**
     * The typeface parameter shadows the field. The resolved face goes to the paint only, and the
     * field keeps its value.
     */
    public void applyTypefaceToPaint(
            Context context, TextPaint textPaint, Typeface typeface) {

        Typeface newTypeface = maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (newTypeface != null) {
            typeface = newTypeface;
        }
        textPaint.setTypeface(typeface);

        // Fake the bold and italic parts of the text style that the typeface itself lacks.
        int fake = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }

    /**
     * Applies the system font-weight adjustment (API 31+) to the typeface; returns null when there
     * is none. Material 1.4.0 has no public helper for this.
     */
    private static Typeface maybeCopyWithFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        if (android.os.Build.VERSION.SDK_INT >= 31
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            int weight = Math.max(1, Math.min(1000, typeface.getWeight() + configuration.fontWeightAdjustment));
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }

}
