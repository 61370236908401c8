package app.core;

import android.content.Context;

/** What a component factory of BasePool builds with: the Android context. */
public interface ComponentContext {
    Context getContext();
}
