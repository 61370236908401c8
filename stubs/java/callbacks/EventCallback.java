// Stand-in for PictureSelector's preview-title action callback (internal listener of the preview view).
package callbacks;

public interface EventCallback {
    void notifyAction();
}
