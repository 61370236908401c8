package core;

import android.app.Application;

/** The application, kept for code that has no context of its own (set by App in the main process). */
public final class ContextStore {
    public static Application app;

    private ContextStore() {
    }
}
