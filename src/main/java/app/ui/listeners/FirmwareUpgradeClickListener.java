/*
 * Handles taps on the firmware upgrade screen by action code. Code 0 closes it, and 1 opens the
 * MCU upgrade screen and closes this one. Any other code opens the OTA screen with the current
 * firmware version while this screen stays open.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.McuUpgradeActivity;
import com.ixvonia.audio.ui.OtaActivity;

public final class FirmwareUpgradeClickListener implements View.OnClickListener {
    public final int action;
    public final FirmwareUpgradeActivity activity;

    public FirmwareUpgradeClickListener(FirmwareUpgradeActivity firmwareUpgradeActivity, int i) {
        this.action = i;
        this.activity = firmwareUpgradeActivity;
    }

    @Override
    public final void onClick(View view) {
        FirmwareUpgradeActivity firmwareUpgradeActivity = this.activity;
        switch (this.action) {
            case 0:
                final int i = FirmwareUpgradeActivity.DEFAULT_VALUE;
                firmwareUpgradeActivity.finish();
                return;
            case 1:
                final int i2 = FirmwareUpgradeActivity.DEFAULT_VALUE;
                firmwareUpgradeActivity.getClass();
                firmwareUpgradeActivity.startActivity(new Intent(firmwareUpgradeActivity, McuUpgradeActivity.class));
                // Finishing right after startActivity takes this screen off the back stack, so
                // Back from the MCU screen does not land here.
                firmwareUpgradeActivity.finish();
                return;
            default:
                int i3 = FirmwareUpgradeActivity.DEFAULT_VALUE;
                firmwareUpgradeActivity.getClass();
                Intent intent = new Intent(firmwareUpgradeActivity, OtaActivity.class);
                // The version travels under the "firmware_version" extra key, the same key
                // GenericCallbackHandler uses when it opens the OTA screen.
                intent.putExtra("firmware_version", firmwareUpgradeActivity.firmwareVersion);
                firmwareUpgradeActivity.startActivity(intent);
                return;
        }
    }
}
