package app.control;

import app.dispatch2.TaggedDispatcher;

/** A GAIA client part bound to the publication manager (ActionDispatcher(TaggedDispatcher, n) for n other than 6). */
public final class DispatchController {
    public final TaggedDispatcher dispatcher;

    public DispatchController(TaggedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
