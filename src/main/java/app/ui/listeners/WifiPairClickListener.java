/*
 * Handles taps on the Wi-Fi pairing screen by action code. Code 0 closes it, 1 opens or closes the
 * network list, and 2 returns the chosen network name and password to the caller. Any other code
 * shows or hides the password text. The list state lives in the activity's wifiListShown flag,
 * which action 1 reads and flips on each tap.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiPairActivity;
import app.ui.devices.ActivityDeviceWifiPairBinding;
import app.fileio.Logger;
import util.ScreenUtils;

public final class WifiPairClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceWifiPairActivity activity;

    public WifiPairClickListener(DeviceWifiPairActivity deviceWifiPairActivity, int i) {
        this.action = i;
        this.activity = deviceWifiPairActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceWifiPairActivity deviceWifiPairActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = DeviceWifiPairActivity.NO_RESULT_CODE;
                deviceWifiPairActivity.finish();
                return;
            case 1:
                // The arrow turns to 180 degrees when the list closes and back to 0 when it opens.
                // 4 is View.INVISIBLE, so the closed list keeps its layout space.
                if (deviceWifiPairActivity.wifiListShown) {
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).ivArrow.setRotation(180.0f);
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).wifiListView.setVisibility(4);
                    deviceWifiPairActivity.wifiListShown = false;
                } else {
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).ivArrow.setRotation(0.0f);
                    // A result other than 0 (PERMISSION_GRANTED) means fine location is not
                    // granted, so the launcher asks for it and no scan starts on this tap. The
                    // list is made visible either way.
                    if (ContextCompat.checkSelfPermission(deviceWifiPairActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        deviceWifiPairActivity.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                    } else {
                        Logger.log(deviceWifiPairActivity.tag, "checkPermissionAndScan");
                        deviceWifiPairActivity.startWifiScan();
                    }
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).wifiListView.setVisibility(0);
                    deviceWifiPairActivity.wifiListShown = true;
                }
                return;
            case 2:
                int i2 = DeviceWifiPairActivity.NO_RESULT_CODE;
                // The network name is trimmed, but the password is passed as typed, keeping any
                // leading or trailing spaces.
                String trim = ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).tvSsid.getText().toString().trim();
                String obj = ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).etPassword.getText().toString();
                // An empty or whitespace-only name keeps the screen open and only shows a toast.
                if (TextUtils.isEmpty(trim)) {
                    ScreenUtils.showToast(deviceWifiPairActivity, deviceWifiPairActivity.getString(R.string.please_slect_wifi));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ssid", trim);
                if (obj == null) {
                    obj = "";
                }
                intent.putExtra("password", obj);
                // -1 is Activity.RESULT_OK; the caller receives the "ssid" and "password" extras.
                deviceWifiPairActivity.setResult(-1, intent);
                deviceWifiPairActivity.finish();
                return;
            default:
                int i3 = DeviceWifiPairActivity.NO_RESULT_CODE;
                // 129 is text with the password variation (masked) and 145 is text with the
                // visible-password variation. Each tap therefore swaps between hidden and shown,
                // and updates the eye icon to match.
                if (((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).etPassword.getInputType() == 129) {
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).etPassword.setInputType(145);
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).ivEye.setImageResource(R.drawable.ic_eye_open);
                } else {
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).etPassword.setInputType(129);
                    ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).ivEye.setImageResource(R.drawable.ic_eye_closed);
                }
                EditText editText = ((ActivityDeviceWifiPairBinding) deviceWifiPairActivity.binding).etPassword;
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                editText.setSelection(editText.getText().length());
                return;
        }
    }
}
