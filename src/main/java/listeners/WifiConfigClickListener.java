/*
 * Each listener carries a fixed kind and acts on its DeviceWifiConfigActivity when clicked. Kinds
 * 0 and 1 act at once. Kind 2 only fills in and shows the activity's shared CommonDialog, leaving
 * the reset itself to the callback set on it. The last branch opens the pair screen, whose answer
 * comes back through the activity.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import com.ixvonia.audio.ui.DeviceWifiPairActivity;

import app.dialog.CommonDialog;
import app.dispatch2.TaggedDispatcher;

/**
 * Clicks of DeviceWifiConfigActivity. 0 back; 1 refresh (reads the Wi-Fi state and IP again);
 * 2 reset the Wi-Fi configuration after a confirm (TaggedDispatcher's DeviceWifiConfigActivity
 * branch); 3 pick a network in DeviceWifiPairActivity, whose result comes back as request 1001.
 */
public final class WifiConfigClickListener implements View.OnClickListener {
    public final DeviceWifiConfigActivity activity;
    public final int kind;

    public WifiConfigClickListener(DeviceWifiConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.showIpObtaining();
                activity.startStatusPolling();
                activity.startIpPolling();
                break;
            case 2: {
                CommonDialog dialog = activity.wifiStateHelper;
                // The dialog object belongs to the activity and is reused, so a click while it is
                // already showing changes nothing.
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.tips);
                    dialog.message = activity.getString(R.string.wifi_reset_tip);
                    dialog.showCancelButton = true;
                    dialog.callback = new TaggedDispatcher(0, activity);
                    dialog.show(activity.getSupportFragmentManager(), DeviceWifiConfigActivity.TAG);
                }
                break;
            }
            // Kind 3 and any kind other than 0 to 2 end up here.
            default: {
                Intent intent = new Intent(activity, DeviceWifiPairActivity.class);
                // The registered launcher is used when present; without it the older call is used,
                // and its result arrives under request code 1001.
                if (activity.activityResultLauncher != null) {
                    activity.activityResultLauncher.launch(intent);
                } else {
                    activity.startActivityForResult(intent, 1001);
                }
                break;
            }
        }
    }
}
