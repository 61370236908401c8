// The app's own type: the callback of MultiHolder kind 2: report the selection to its RequestHandler, or release
// it.
package app.requests;

public interface SelectionCallback {
    void reportSelection();

    void release();
}
