// Stand-in for Lottie's FileExtension (the suffix of a cached network animation).
package app.dispatch2;

public final class UpgradeCallbackTask {
    public static final UpgradeCallbackTask JSON = new UpgradeCallbackTask(".json");
    public static final UpgradeCallbackTask ZIP = new UpgradeCallbackTask(".zip");

    public final String extension;

    public UpgradeCallbackTask(String extension) {
        this.extension = extension;
    }
}
