// Stand-in for appcompat's package-private DropDownListView (its pending hover-resolve runnable l).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class t1_2 extends ListView {
    /** The posted hover-resolve runnable, cleared when it runs. */
    public Runnable l;

    public t1_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
