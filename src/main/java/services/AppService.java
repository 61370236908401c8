package services;

import android.content.Context;

/**
 * The app-wide service object App creates last at start-up: it keeps the application context for code that
 * runs without a screen.
 */
public final class AppService {
    public static AppService instance;

    public final Context context;

    public AppService(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }
}
