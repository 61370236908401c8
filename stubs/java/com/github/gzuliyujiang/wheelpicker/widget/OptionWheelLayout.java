// Stand-in for the gzuliyujiang wheel-picker's OptionWheelLayout (the library is not served by any registry here).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

/** A single-column option picker: one WheelView filling the layout, styled through the layout. */
public class OptionWheelLayout extends LinearLayout {

    private final WheelView wheelView;

    public OptionWheelLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the wheel is added here, and attrs go only to LinearLayout, so no wheel styling is read
     * from XML; the library's OptionWheelLayout also holds a label view and applies its styleable
     * attributes to the wheel.
     */
    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        wheelView = new WheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public void setDefaultPosition(int position) {
        wheelView.setDefaultPosition(position);
    }

    public void setIndicatorEnabled(boolean enabled) {
        wheelView.setIndicatorEnabled(enabled);
    }

    public void setCurtainEnabled(boolean enabled) {
        wheelView.setCurtainEnabled(enabled);
    }

    public void setAtmosphericEnabled(boolean enabled) {
        wheelView.setAtmosphericEnabled(enabled);
    }

    public void setCurtainColor(int color) {
        wheelView.setCurtainColor(color);
    }

    public void setCurtainCorner(int corner) {
        wheelView.setCurtainCorner(corner);
    }

    public void setCurtainRadius(float radius) {
        wheelView.setCurtainRadius(radius);
    }

    public void setVisibleItemCount(int count) {
        wheelView.setVisibleItemCount(count);
    }

    public void setSelectedTextBold(boolean bold) {
        wheelView.setSelectedTextBold(bold);
    }

    public void setSelectedTextColor(int color) {
        wheelView.setSelectedTextColor(color);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    public void setSelectedTextSize(float size) {
        wheelView.setSelectedTextSize(size);
    }

    public void setTextSize(float size) {
        wheelView.setTextSize(size);
    }
}
