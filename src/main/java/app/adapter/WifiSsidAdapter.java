/*
 * Shows Wi-Fi SSIDs as single-choice radio rows and tracks the chosen one by index.
 * onCreateViewHolder inflates each row into a ConfigHolder. onBindViewHolder checks only the row
 * at selectedIndex and attaches listeners that call selectSsid. selectSsid moves the selection and
 * redraws the old and new rows. If a host is set, it also shows the SSID on the pairing screen and
 * fills the password field from a stored config whose name matches.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiPairActivity;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.bridge.ConfigHolder;
import app.device.DeviceInfo2;
import app.device.WifiConfigStore;
import app.ui.devices.ActivityDeviceWifiPairBinding;
import app.ui.listeners.DeviceWifiPairCallback;
import app.fileio.Logger;

public final class WifiSsidAdapter extends RecyclerView.Adapter {
    /**
     * May be null; the selection then updates only the list.
     */
    public DeviceWifiPairCallback host;

    public final ArrayList ssids = new ArrayList();
    /**
     * -1 means no SSID is chosen, so no row is checked until selectSsid accepts a position.
     */
    public int selectedIndex = -1;

    @Override
    public int getItemCount() {
        return this.ssids.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        WifiSsidViewHolder vh1 = (WifiSsidViewHolder) vh;
        String ssid = (String) this.ssids.get(position);
        RadioButton rbSsid = (RadioButton) vh1.binding.payload;
        rbSsid.setText(ssid);
        ConfigHolder binding = vh1.binding;
        // Set on every bind, so a recycled row drops a check left from another position.
        boolean z = true;
        if (position != this.selectedIndex) {
            z = false;
        }
        ((RadioButton) binding.payload).setChecked(z);
        ((ConstraintLayout) binding.target).setOnClickListener(new ItemClickListener(this, position, 0));
        ((RadioButton) binding.payload).setOnClickListener(new ItemClickListener(this, position, 1));
    }

    public void selectSsid(int position) {
        // Out-of-range positions are ignored. For example, position 5 with 3 SSIDs leaves the
        // selection and the host screen unchanged.
        if (position < 0 || position >= this.ssids.size()) {
            return;
        }
        final int previousIndex = this.selectedIndex;
        this.selectedIndex = position;
        // The old row is redrawn so its button unchecks; skipped at -1, when no row was checked.
        // Reselecting the same row notifies it twice.
        if (previousIndex != -1) {
            this.notifyItemChanged(previousIndex);
        }
        this.notifyItemChanged(this.selectedIndex);
        final DeviceWifiPairCallback h = this.host;
        if (h != null) {
            final String str = (String) this.ssids.get(this.selectedIndex);
            final int i = DeviceWifiPairActivity.NO_RESULT_CODE;
            final BaseActivity activity = h.activity;
            ((ActivityDeviceWifiPairBinding) activity.binding).tvSelectedSsid.setText(str);
            String matched = null;
            // An empty SSID skips the lookup, so the password field is cleared below.
            if (!TextUtils.isEmpty(str)) {
                Iterator it = WifiConfigStore.getWifiConfigList().iterator();
                while (it.hasNext()) {
                    final DeviceInfo2 info = (DeviceInfo2) it.next();
                    // The first stored entry whose name equals the SSID wins, and its address
                    // value is what goes into the password field.
                    if (str.equals(info.name)) {
                        matched = info.address;
                        break;
                    }
                }
            }
            // With no match the field is cleared, so text from an earlier selection is not left
            // for this SSID.
            if (matched != null) {
                ((ActivityDeviceWifiPairBinding) activity.binding).etWifiPassword.setText(matched);
                Logger.log(activity.tag, "Auto-filled password for WiFi: " + str);
            } else {
                ((ActivityDeviceWifiPairBinding) activity.binding).etWifiPassword.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_ssid, parent, false);
        final int id = R.id.rb_ssid;
        final RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(root, R.id.rb_ssid);
        // The row layout must contain rb_ssid; otherwise the exception names that resource.
        if (radioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // target is the row root and payload is the radio button; onBindViewHolder and
        // WifiSsidViewHolder cast them back to those types.
        ConfigHolder holder = new ConfigHolder((ConstraintLayout) root, radioButton, false);
        return new WifiSsidViewHolder(holder);
    }
}
