package app.device;

public abstract class AppHolder {

    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final common.Provider defaultInstance = new common.Provider(1);

    /**
     * The running Application, set first thing by App.onCreate.
     */
    public static android.app.Application application;

    /**
     * Registered by App for the main process: keeps track of the app's activities.
     */
    public static final android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks = defaultInstance;

    /**
     * The main process's shared holder, set by App before setup().
     */
    public static app.bridge.MultiHolder holder;

    public static boolean initialized;

    /**
     * Finishes the main-process start: from here on the activity tracker and the holder are
     * available. Calling it again does nothing.
     */
    public static synchronized void setup() {
        if (initialized) {
            return;
        }
        if (application == null || holder == null) {
            throw new IllegalStateException("AppHolder.setup() before application and holder are set");
        }
        initialized = true;
        app.fileio.Logger.info("AppHolder", "main process set up for " + application.getPackageName());
    }
}

