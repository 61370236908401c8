package app.callback;

/** Told the outcome of a GAIA upgrade action (ActionDispatcher.handleStateAction): the result, or why it failed. */
public interface ResultCallback {
    void onResult(Object result);

    default void onFailure(Object reason) {
    }
}
