// Stand-in for appcompat's SearchView.SearchAutoComplete with its private pending show-keyboard flag (mHasPendingShowSoftInputRequest) as f.
package androidx.appcompat.widget;

import android.content.Context;

public class PendingImeAutoComplete extends SearchView.SearchAutoComplete {
    /** A request to show the soft keyboard waits until the view can take it. */
    public boolean f;

    public PendingImeAutoComplete(Context context) {
        super(context);
    }
}
