// Stand-in for appcompat's AppCompatDelegateImpl internals: l = mWindow, q(menu) = checkCloseActionMenu (package-private).
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

public abstract class d0_2 {
    public Window l;

    public abstract void q(Menu menu);
}
