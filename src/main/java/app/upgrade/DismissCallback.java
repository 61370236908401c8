package app.upgrade;

import app.callback.MultiCallbackHandler;
import app.core.ContinuityLifecycle;
import app.ui.listeners.ParserCallbackAdapter;

/**
 * Holds the GAIA upgrade client of the upgrade helper (PlayerController.pipeline). PlayerController
 * reads it as client, ActionDispatcher (as ContinuityLifecycle) as builder: one object.
 */
public final class DismissCallback extends ContinuityLifecycle {
    public final Object client;

    public DismissCallback(ParserCallbackAdapter listener, MultiCallbackHandler scheduler) {
        super(new RetrofitBuilder(listener, scheduler));
        this.client = this.builder;
    }
}
