// The app's own type: the running load task a Loader keeps (stop() cancels it).
package app.preview;

public interface Stoppable {
    void stop();
}
