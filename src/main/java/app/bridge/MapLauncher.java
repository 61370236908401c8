package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.fileio.Logger;

/** Opens a position in a given map app (by package name). */
public final class MapLauncher {
    private MapLauncher() {
    }

    /**
     * Shows the point in the map app {@code packageName}. Without that app installed, the app
     * store page of the map is opened instead.
     */
    public static void openMap(Context context, String packageName, double longitude, double latitude) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("MapLauncher", packageName + " is not installed");
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(market);
            } catch (ActivityNotFoundException ignored) {
                Logger.warn("MapLauncher", "no app store either");
            }
        }
    }
}
