// Stand-in for appcompat's MenuPresenter.Callback as AppCompatDelegateImpl's action-menu presenter callback uses it.
package androidx.appcompat.widget;

import app.menu.MenuModel;

public interface b1_2 {
    void invalidatePanel(MenuModel menu, boolean closeAll);

    boolean onMenuOpened(MenuModel menu);
}
