// Stand-in for appcompat's MenuBuilder.Callback (restricted in appcompat 1.3.1).
package menu;

import android.view.MenuItem;

public interface ActionMenuCallback {
    boolean onMenuItemSelected(ActionMenu menu, MenuItem item);

    void onPrepareMenu(ActionMenu menu);
}
