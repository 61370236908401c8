// Stand-in for the private state of PictureSelector's MagicalView that its restore transition reads (content p, callback w, wrapper r, sizes and margins; b(boolean) = beginBackToMin).
package com.luck.picture.lib.magical;

import android.view.View;
import android.view.ViewGroup;

public class MagicalViewState {
    /** Sets the content's size and margins (MagicalViewWrapper): b its layout params, c the view; q width, l height. */
    public static class Wrapper {
        public final Object b;
        public final Object c;

        public Wrapper(View view) {
            this.c = view;
            this.b = view.getLayoutParams();
        }

        public void q(float width) {
            ((ViewGroup.LayoutParams) b).width = Math.round(width);
            ((View) c).requestLayout();
        }

        public void l(float height) {
            ((ViewGroup.LayoutParams) b).height = Math.round(height);
            ((View) c).requestLayout();
        }
    }

    /** The magical view the state belongs to. */
    public final MagicalView view;
    /** The content being animated. */
    public final View p;
    /** The view's callback (a DismissCallback holding the preview fragment). */
    public Object w;
    /** The wrapper that sets the content's size and margins. */
    public Wrapper r;
    /** Origin width (e) and height (d). */
    public float e;
    public float d;
    /** Origin top (c) and left (b) margins. */
    public int c;
    public int b;

    public MagicalViewState(MagicalView view, View content) {
        this.view = view;
        this.p = content;
    }

    /** Animates the view back to its origin size. */
    public void b(boolean withTransition) {
        view.backToMin();
    }
}
