// Stand-in for Glide's RequestManager as its addSelfToLifecycle runnable sees it (the package-private lifecycle c; h = addListener).
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public abstract class n_2 implements LifecycleListener {
    /** The lifecycle a request manager follows; {@link #h} adds a listener to it. */
    public static final class Lifecycles {
        public final Lifecycle lifecycle;

        public Lifecycles(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void h(LifecycleListener listener) {
            lifecycle.addListener(listener);
        }
    }

    public final Lifecycles c;

    protected n_2(Lifecycle lifecycle) {
        this.c = new Lifecycles(lifecycle);
    }
}
