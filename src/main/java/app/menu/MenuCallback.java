package app.menu;

/** Told about a window panel's menu: when it is to be redrawn (or closed) and when it opens. */
public interface MenuCallback {
    void invalidatePanel(MenuModel menu, boolean closeAll);

    /** True when the opening is handled. */
    boolean onMenuOpened(MenuModel menu);
}
