/*
 * Click handler for WifiGuideDialog's buttons. Action 0 only dismisses; any other action opens the
 * dialog's guide_url argument with ACTION_VIEW and then dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class GuideClickListener implements View.OnClickListener {

    public final int action;
    public final WifiGuideDialog fragment;

    public GuideClickListener(WifiGuideDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                fragment.dismiss();
                return;
            }
        }
        WifiGuideDialog wifiGuideDialog = fragment;
        wifiGuideDialog.getClass();
        // requireArguments throws if the fragment has no arguments, and startActivity throws if no
        // app can view the URI; in either case the dismiss after it is skipped.
        wifiGuideDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wifiGuideDialog.requireArguments().getString("guide_url"))));
        wifiGuideDialog.dismiss();
    }
}
