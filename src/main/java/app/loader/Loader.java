// The app's own type: a loader that keeps its running task (null when idle), which CallbackHolder.stopTask stops.
package app.loader;

import app.preview.Stoppable;

public class Loader {
    public Stoppable task;
}
