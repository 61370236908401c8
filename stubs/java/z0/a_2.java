// Stand-in for androidx.emoji2.viewsintegration.EmojiEditableFactory (emoji2-views-helper is not in the pom).
package z0;

import android.text.Editable;

/** The shared editable factory of the emoji edit texts. */
public final class a_2 extends Editable.Factory {
    /** Guards the creation of the one instance. */
    public static final Object a = new Object();
    /** The one instance, once made. */
    public static volatile a_2 b;
    /** DynamicLayout's change watcher class, when it was found. */
    public static Class<?> c;

    @Override
    public Editable newEditable(CharSequence source) {
        return super.newEditable(source);
    }
}
