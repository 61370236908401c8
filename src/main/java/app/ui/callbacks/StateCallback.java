package app.ui.callbacks;

/** Marks a holder that takes part in a screen's state callbacks (CallbackHolder). */
public interface StateCallback {
}
