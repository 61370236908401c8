/*
 * Handles the map chooser's buttons by action number. Action 0 only dismisses. Actions 1 to 3 and
 * any other value hand the owner's longitude and latitude to MapLauncher.openMap with a fixed
 * map-app package name, then dismiss.
 */
package app.dialog;

import android.view.View;

import app.bridge.MapLauncher;

public final class MapNavClickListener implements View.OnClickListener {
    public final int action;
    public final MapChooserDialog owner;

    public MapNavClickListener(MapChooserDialog mapChooserDialog, int action) {
        this.action = action;
        this.owner = mapChooserDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapChooserDialog mapChooserDialog = this.owner;
        switch (this.action) {
            case 0:
                mapChooserDialog.dismiss();
                return;
            case 1:
                // Longitude goes before latitude in every call.
                MapLauncher.openMap(mapChooserDialog.getContext(), "com.autonavi.minimap", mapChooserDialog.longitude, mapChooserDialog.latitude);
                mapChooserDialog.dismiss();
                return;
            case 2:
                MapLauncher.openMap(mapChooserDialog.getContext(), "com.baidu.BaiduMap", mapChooserDialog.longitude, mapChooserDialog.latitude);
                mapChooserDialog.dismiss();
                return;
            case 3:
                MapLauncher.openMap(mapChooserDialog.getContext(), "com.tencent.map", mapChooserDialog.longitude, mapChooserDialog.latitude);
                mapChooserDialog.dismiss();
                return;
            // Any action above 3, or below 0, falls here and uses the last package name.
            default:
                MapLauncher.openMap(mapChooserDialog.getContext(), "com.google.android.apps.maps", mapChooserDialog.longitude, mapChooserDialog.latitude);
                mapChooserDialog.dismiss();
                return;
        }
    }
}
