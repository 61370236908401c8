// Stand-in for PictureSelector's preview fragment as its permission-result callback reaches it.
package app.preview;

public abstract class PreviewFragment {
    public abstract void onPermissionResult(int[] grantResults);

    public static void handleResult(PreviewFragment fragment, int[] grantResults) {
        fragment.onPermissionResult(grantResults);
    }
}
