// Stand-in for Material's package-private com.google.android.material.datepicker.CalendarItemStyle (the name is the callers').
package androidx.appcompat.widget;

import android.content.Context;

/** The style of one kind of calendar day (a style resource; 0 when the calendar style gives none). */
public final class t_2 {
    public final int styleResId;
    public final Context context;

    private t_2(int styleResId, Context context) {
        this.styleResId = styleResId;
        this.context = context;
    }

    /** The item style of the given style resource. */
    public static t_2 b(int styleResId, Context context) {
        return new t_2(styleResId, context);
    }
}
