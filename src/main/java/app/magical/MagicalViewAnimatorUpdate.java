/*
 * Handles per-frame updates for a MagicalView, with kind choosing the branch. Kind 0 passes each
 * animated float, together with several of the view's current fields, to its i method. Any other
 * kind treats the value as an alpha: it stores it on the view and fades the PreviewFragment item
 * views reached through the view's DismissCallback. Both branches cast getAnimatedValue() to
 * Float, so the animator must produce Float values.
 */
package app.magical;

import callback.DismissCallback;

import android.animation.ValueAnimator;
import android.view.View;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.TitleBar;

import preview.PreviewFragment;

import java.util.ArrayList;

public final class MagicalViewAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final MagicalView view;

    public MagicalViewAnimatorUpdate(MagicalView magicalView, int i) {
        this.kind = i;
        this.view = magicalView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                MagicalView magicalView = this.view;
                magicalView.i(false, floatValue, magicalView.c, magicalView.i, magicalView.b, magicalView.l, magicalView.e, magicalView.j, magicalView.d, magicalView.k);
                return;
            default:
                MagicalView magicalView2 = this.view;
                magicalView2.o = true;
                // The same frame value goes into the view's a field and q's alpha, and is then
                // read back for the fragment's item views.
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                magicalView2.a = floatValue2;
                magicalView2.q.setAlpha(floatValue2);
                MagicalViewCallback magicalViewCallback = magicalView2.w;
                if (magicalViewCallback != null) {
                    float f = magicalView2.a;
                    DismissCallback dismissCallback = (DismissCallback) magicalViewCallback;
                    int i = 0;
                    while (true) {
                        ArrayList list = ((PreviewFragment) dismissCallback.target).itemViews;
                        if (i < list.size()) {
                            // TitleBar entries are skipped, so the title bar keeps its alpha while
                            // every other item view follows the frame value. For example, at 0.5
                            // each non-title item is drawn half transparent.
                            if (!(list.get(i) instanceof TitleBar)) {
                                ((View) list.get(i)).setAlpha(f);
                            }
                            i++;
                        } else {
                            return;
                        }
                    }
                }
                return;
        }
    }
}
