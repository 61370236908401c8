// Stand-in for the running load task a loader keeps (stop() cancels it).
package app.preview;

public interface Stoppable {
    void stop();
}
