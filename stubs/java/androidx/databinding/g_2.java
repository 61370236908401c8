// Stand-in for the obfuscated rebind state of androidx.databinding.ViewDataBinding that branch 5 of androidx.activity.i reads.
package androidx.databinding;

import android.view.View;

import java.lang.ref.ReferenceQueue;

public abstract class g_2 {
    /** Queue of collected weak listeners, drained before each rebind. */
    public static final ReferenceQueue<Object> i = new ReferenceQueue<>();

    /** Re-runs the rebind of a root that was not attached yet, once it is attached. */
    public static final View.OnAttachStateChangeListener j = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            Object tag = v.getTag();
            if (tag instanceof g_2) {
                ((g_2) tag).N();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /** A rebind is pending. */
    public boolean b;
    /** The binding's root view. */
    public final View c;
    /** Bindings are being executed. */
    public boolean d;

    protected g_2(View root) {
        c = root;
    }

    /** Requests a rebind. */
    public abstract void N();

    /** Whether bindings are pending. */
    public abstract boolean K();

    /** Executes the bindings. */
    public abstract void J();
}
