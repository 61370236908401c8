// Stand-in for androidx.emoji2.viewsintegration.EmojiEditTextHelper.HelperInternal19 (emoji2-views-helper is not in the pom).
package g2;

import android.widget.EditText;

import z0.i;

public final class b_2 {
    /** The edit text the helper serves. */
    public EditText a;
    /** The text watcher it added. */
    public i b;
}
