// The app's own type under the package name the recovered code gives it (no Glide class has this shape):
// what BasePool.createRequestManager builds; it keeps what it is built with. Nothing in the app calls that factory.
package com.bumptech.glide.manager;

import app.core.ComponentContext;

public final class a_2 {
    public final ComponentContext context;
    public final boolean first;
    public final boolean second;

    public a_2(ComponentContext context, boolean first, boolean second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }
}
