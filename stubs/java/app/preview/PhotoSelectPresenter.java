// Stand-in for PictureSelector's system-picker fragment (PictureSelectorSystemFragment).
package app.preview;

import app.photo.PhotoPresenterImpl;

public abstract class PhotoSelectPresenter extends PhotoPresenterImpl {
}
