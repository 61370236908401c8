// Stand-in for the menu-provider entry of androidx.core MenuHostHelper (core 1.7+; the core 1.6.0 and appcompat 1.3.1 we build against have no menu providers).
package androidx.fragment.app;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class m0_2 {
    /** The provider: {@code s(menu)} prepares the menu. */
    public final Provider a;

    public m0_2(Provider provider) {
        this.a = provider;
    }

    public interface Provider {
        void s(Object menu);
    }

    /** The menu providers a toolbar holds; toolbars of appcompat 1.3.1 hold none. */
    public static CopyOnWriteArrayList<m0_2> of(Toolbar toolbar) {
        return new CopyOnWriteArrayList<>();
    }
}
