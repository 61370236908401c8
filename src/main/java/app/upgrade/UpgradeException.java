package app.upgrade;

/** An error of a GAIA upgrade, reported to the upgrade client (RetrofitBuilder.onError). */
public class UpgradeException extends Exception {
    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(Throwable cause) {
        super(cause);
    }
}
