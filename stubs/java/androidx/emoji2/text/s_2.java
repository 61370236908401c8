// Stands in for emoji2's package-private FontRequestEmojiCompatConfig.FontRequestMetadataLoader.
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontsContractCompat.FontInfo;
import fonts.ConfirmationCallback;

public class s_2 {
    public final Context a;
    public final ConfirmationCallback c;
    public final Object d = new Object();
    public LoadCallback h;

    public s_2(Context context, ConfirmationCallback helper) {
        this.a = context;
        this.c = helper;
    }

    /** retrieveFontInfo: no font request is held here, so the fetch fails as an empty fetchFonts result does. */
    public FontInfo c() {
        throw new RuntimeException("fetchFonts failed (empty result)");
    }

    /** cleanUp */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }

    /** EmojiCompat.MetadataRepoLoaderCallback (onLoaded, onFailed). */
    public abstract static class LoadCallback {
        public abstract void H(Object repo);

        public abstract void G(Throwable error);
    }
}
