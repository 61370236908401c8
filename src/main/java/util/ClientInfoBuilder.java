package util;

/** Starts the text of a signed request (pid, version, time ...). */
public final class ClientInfoBuilder {

    private ClientInfoBuilder() {
    }

    /** A builder that starts with {@code first}. */
    public static StringBuilder create(Object first) {
        return new StringBuilder(String.valueOf(first));
    }

    /**
     * The branch index of a GAIA upgrade confirmation code (1..5 give 0..4; anything else -1), for the
     * switches of app.bluetooth2.UpgradeTask.
     */
    public static int toIndex(int confirmation) {
        return confirmation >= 1 && confirmation <= 5 ? confirmation - 1 : -1;
    }

    /**
     * The branch index of a GAIA upgrade stop action (ActionDispatcher.handleStateAction): 0 ends the
     * upgrade, 1 aborts it, 2 detaches the listener; any other code gives -1.
     */
    public static int resolveState(int stateCode) {
        return stateCode >= 0 && stateCode <= 2 ? stateCode : -1;
    }
}
