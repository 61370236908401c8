package app.media.core;

import android.app.Activity;
import android.content.Context;

/** What the EQ preset dialog works on: the context its dialogs use and the EQ settings screen. */
public final class EqState {
    public final Context context;
    public final Activity activity;

    public EqState(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
