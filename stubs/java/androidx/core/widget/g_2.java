// Stand-in for the private scroll state of androidx.core's ListViewAutoScrollHelper (AutoScrollHelper and its ClampedScroller).
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

/**
 * o animating, m needs reset, n needs cancel, a the scroller, c the target view, q the list it scrolls;
 * {@link #e()} whether the list can still scroll in the scroller's direction.
 */
public class g_2 {
    /** The scroller of AutoScrollHelper: e start time, f last delta time, g stop time, h stop value, i ramp-down ms, d velocity. */
    public static class Scroller {
        public long e;
        public long f;
        public long g = -1L;
        public float h;
        public int i;
        public int rampUp;
        public float d;

        /** The ramp value (0..1) at the given time. */
        public float a(long now) {
            if (now < e) {
                return 0f;
            }
            if (g < 0 || now < g) {
                float ramp = rampUp <= 0 ? 1f : (now - e) / (float) rampUp;
                return Math.max(0f, Math.min(1f, ramp)) * 0.5f;
            }
            float down = i <= 0 ? 1f : (now - g) / (float) i;
            return (1f - h) + h * Math.max(0f, Math.min(1f, down));
        }
    }

    public boolean o;
    public boolean m;
    public boolean n;
    public final Scroller a = new Scroller();
    public final View c;
    public final ListView q;

    public g_2(ListView list) {
        this.c = list;
        this.q = list;
    }

    /** True while the list can scroll further in the scroller's direction. */
    public boolean e() {
        int direction = (int) Math.signum(a.d);
        return direction != 0 && q.canScrollList(direction);
    }
}
