// The app's own type: the remaining callback roles of CallbackHolder: one float value per index, and stopping the
// task its Loader target holds.
package app.log;

public interface LogListener {
    void onFloatValue(int index, float value);

    void stopTask();
}
