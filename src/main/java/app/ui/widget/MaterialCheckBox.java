/*
 * Checkbox whose button can be tinted from the Material theme. setUseMaterialThemeColors installs
 * or clears a ColorStateList that is built lazily and cached. onAttachedToWindow re-applies that
 * tint when the flag is set and no button tint is present.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import helper.ActivityUtils;
public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Row order matches the tint indices built below: enabled and checked, enabled and unchecked,
     * disabled and checked, disabled and unchecked.
     */
    public static final int[][] stateList = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Built once and cached in tintList, so theme colors are read on first use only. Checked and
     * enabled uses the activated color fully over the surface; unchecked and enabled uses
     * onSurface at 0.54 alpha; both disabled states use onSurface at 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colorTints = new int[stateList.length];
            int colorPrimary = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorControlNormal = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            colorTints[0] = MaterialColors.layer(colorSurface, colorPrimary, 1.0F);
            colorTints[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54F);
            colorTints[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38F);
            colorTints[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38F);

            this.tintList = new ColorStateList(stateList, colorTints);
        }
        return this.tintList;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only fills a missing button tint, so a tint already set on the button is kept.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
            return;
        }
        // Passing false removes the button tint completely, not only the cached theme tint.
        CompoundButtonCompat.setButtonTintList(this, null);
    }
}
