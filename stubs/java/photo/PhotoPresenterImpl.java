// Stand-in for PictureSelector's PictureCommonFragment as its camera code reads it (private state there; v3.11.1).
package photo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import app.callback2.MediaSelectionModel;

/**
 * Abstract camera-flow hooks; getAppContext throws while the fragment is detached.
 */
public abstract class PhotoPresenterImpl extends Fragment {
    public MediaSelectionModel config = new MediaSelectionModel();

    public abstract void askPermissions(String[] permissions);

    public abstract void beforeCamera();

    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    public abstract void cancelSelect();

    public abstract LocalMedia buildMedia(String path);

    public abstract int confirmSelect(LocalMedia media, boolean selected);

    public abstract void finishSelect();
}
