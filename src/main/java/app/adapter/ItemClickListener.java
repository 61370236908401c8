/*
 * Sends a click on a Wi-Fi SSID row to the adapter's selectSsid with the row's position. Every
 * clickType takes the same path, so the row (0) and its radio button (1) act alike.
 */
package app.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final WifiSsidAdapter adapter;
    public final int position;

    public ItemClickListener(WifiSsidAdapter adapter, int position, int clickType) {
        this.clickType = clickType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (this.clickType) {
            case 0:
                this.adapter.selectSsid(this.position);
                break;
            default:
                this.adapter.selectSsid(this.position);
                break;
        }
    }
}
