// The app's own type: the request holder MultiHolder kind 2 reports to: submit the selection, or dismiss.
package app.requests;

public interface RequestHandler {
    void submit(String[] selection);

    void dismiss();
}
