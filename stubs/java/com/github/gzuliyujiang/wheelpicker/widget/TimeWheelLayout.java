// Stand-in for the gzuliyujiang wheel-picker's TimeWheelLayout (the library is not served by any registry here).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/** Hour and minute wheels side by side; in 12-hour mode the hour wheel runs 1 to 12. */
public class TimeWheelLayout extends LinearLayout {

    private final WheelView hourWheelView;
    private final WheelView minuteWheelView;
    private boolean hour12Mode;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    /**
     * Only hour and minute wheels are built here; the library's TimeWheelLayout also has second
     * and AM/PM wheels.
     */
    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourWheelView = new WheelView(context);
        minuteWheelView = new WheelView(context);
        addView(hourWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minuteWheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        minuteWheelView.setData(range(0, 59));
        setHour12Mode(false);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public void setHour12Mode(boolean hour12) {
        hour12Mode = hour12;
        hourWheelView.setData(hour12 ? range(1, 12) : range(0, 23));
    }

    public boolean isHour12Mode() {
        return hour12Mode;
    }

    public WheelView getHourWheelView() {
        return hourWheelView;
    }

    public WheelView getMinuteWheelView() {
        return minuteWheelView;
    }
}
