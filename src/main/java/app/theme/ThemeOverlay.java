package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps a {@link Context} in a themed context carrying the theme referenced
 * by {@code R.attr.materialThemeOverlay}, then applies any {@code theme}
 * attribute found in the given attribute set on top of it.
 */
public abstract class ThemeOverlay {

    public static final int[] themeAttributes = {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] overlayAttributes = {
            R.attr.materialThemeOverlay
    };

    public static Context applyThemeOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // The default style attribute and style resource are passed too, so an overlay set only in
        // a style is still found.
        TypedArray raw = context.obtainStyledAttributes(
                attrs, overlayAttributes, defStyleAttr, defStyleRes);
        int overlayId = raw.getResourceId(0, 0);
        raw.recycle();

        // Skip the wrap if the context is already wrapped with this exact
        // overlay; the wrapper keeps the resource id passed to its constructor.
        boolean alreadyApplied = false;
        if (context instanceof ContextThemeWrapper) {
            alreadyApplied = ((ContextThemeWrapper) context).getThemeResId() == overlayId
                    && overlayId != 0;
        }

        // With no overlay (id 0), or when the same overlay already wraps the context, the context
        // comes back unchanged and overlays never nest.
        if (overlayId == 0 || alreadyApplied) {
            return context;
        }

        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayId);

        // Read from the original context without default styles, so only a theme set directly in
        // the attributes counts.
        TypedArray themeTypedArray =
                context.obtainStyledAttributes(attrs, themeAttributes);
        int platformTheme = themeTypedArray.getResourceId(0, 0);
        int androidxTheme = themeTypedArray.getResourceId(1, 0);
        themeTypedArray.recycle();

        // android:theme wins over the app theme attribute. It is applied with force true, so it
        // overrides values the overlay set.
        int resolvedTheme = platformTheme != 0 ? platformTheme : androidxTheme;
        if (resolvedTheme != 0) {
            themedContext.getTheme().applyStyle(resolvedTheme, true);
        }

        return themedContext;
    }
}
