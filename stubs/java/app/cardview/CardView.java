// Stand-in for androidx.cardview.widget.CardView's package-private shadow padding (d = mShadowBounds,
// c = mContentPadding, a = the delegate's super.setPadding), used by MultiHolder's CardView-delegate branch.
package app.cardview;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect d = new Rect();
    public final Rect c = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void a(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
