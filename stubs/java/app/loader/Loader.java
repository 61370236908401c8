// Stand-in for a loader that keeps its running task (null when idle).
package app.loader;

import app.preview.Stoppable;

public class Loader {
    public Stoppable task;
}
