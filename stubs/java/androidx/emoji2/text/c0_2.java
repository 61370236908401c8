// Stand-in for emoji2's package-private UnprecomputeTextOnModificationSpannable.
package androidx.emoji2.text;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * This stub copies the text, whereas emoji2's class wraps the given spannable and forwards edits
 * to it.
 */
public class c0_2 extends SpannableString {
    public c0_2(Spannable text) {
        super(text);
    }
}
