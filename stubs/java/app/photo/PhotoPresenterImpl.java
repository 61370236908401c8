// Stand-in for PictureSelector's base selector fragment (PictureCommonFragment) as the system-picker result uses it.
package app.photo;

import com.luck.picture.lib.entity.LocalMedia;

public abstract class PhotoPresenterImpl {
    public abstract void exit();

    public abstract LocalMedia buildMedia(String path);

    /** Returns 0 when the media was added to the selection. */
    public abstract int selectMedia(LocalMedia media, boolean isSelected);

    public abstract void dispatchResult();
}
