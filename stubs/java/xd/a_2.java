// Stand-in for the logging facade's list of planted trees (Timber's Forest tree array).
package xd;

import app.ui.listeners.GenericCallbackHandler;

public final class a_2 {
    /** The planted trees; none are planted. */
    public static volatile GenericCallbackHandler[] b = new GenericCallbackHandler[0];

    private a_2() {
    }
}
