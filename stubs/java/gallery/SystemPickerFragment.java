// Stand-in for PictureSelector's PictureSelectorSystemFragment (the system-picker screen; v3.11.1 internals).
package gallery;

import photo.PhotoPresenterImpl;

public abstract class SystemPickerFragment extends PhotoPresenterImpl {
}
