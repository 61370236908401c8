package app.menu;

import android.view.Menu;

/** A menu as a window panel holds it. */
public interface MenuModel extends Menu {
}
