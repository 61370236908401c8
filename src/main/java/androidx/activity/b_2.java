/*
 * Copies the touch position, progress and swipe edge of a BackEvent into final fields once, in the
 * constructor, through a_2.a, so later reads never touch the event again; toString prints them
 * under the name BackEventCompat.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 {

    /**
     * Fields a to d hold touchX, touchY, progress and swipeEdge, in that order.
     */
    public final float a;
    public final float b;
    public final float c;
    public final int d;

    public b_2(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        float touchX = a_2.a.d(backEvent);
        float touchY = a_2.a.e(backEvent);
        float progress = a_2.a.b(backEvent);
        int swipeEdge = a_2.a.c(backEvent);
        this.a = touchX;
        this.b = touchY;
        this.c = progress;
        this.d = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BackEventCompat{touchX=");
        builder.append(this.a);
        builder.append(", touchY=");
        builder.append(this.b);
        builder.append(", progress=");
        builder.append(this.c);
        builder.append(", swipeEdge=");
        return builder.append(this.d).append('}').toString();
    }
}
