package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.g0_2;
import androidx.core.widget.CompoundButtonCompat;

import com.galvozo.fota.R;

import helper.ActivityUtils;

public final class MaterialCheckBox extends g0_2 {
    /**
     * Row order matters because a ColorStateList uses the first row that matches the view state.
     * Each row's index pairs with the same index in colorTints.
     */
    public static final int[][] stateList = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built on first use and then reused, so the theme colours are read only once
        // per view.
        if (this.tintList == null) {
            int[] colorTints = new int[stateList.length];
            int colorPrimary = ActivityUtils.resolveThemeColor(this, R.attr.colorControlActivated);
            int colorControlNormal = ActivityUtils.resolveThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = ActivityUtils.resolveThemeColor(this, R.attr.colorSurface);
            // Enabled and checked uses the full activated colour. Enabled and unchecked uses 54%
            // of colorOnSurface. Both disabled rows use 38%, whether checked or not.
            colorTints[0] = ActivityUtils.blendColor(colorSurface, 1.0F, colorPrimary);
            colorTints[1] = ActivityUtils.blendColor(colorSurface, 0.54F, colorControlNormal);
            colorTints[2] = ActivityUtils.blendColor(colorSurface, 0.38F, colorControlNormal);
            colorTints[3] = ActivityUtils.blendColor(colorSurface, 0.38F, colorControlNormal);

            this.tintList = new ColorStateList(stateList, colorTints);
        }
        return this.tintList;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is reapplied only when the button has no tint, so a tint set explicitly
        // elsewhere is kept.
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
        CompoundButtonCompat.setButtonTintList(this, null);
    }
}
