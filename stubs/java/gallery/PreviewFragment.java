// Stand-in for PictureSelector's PictureSelectorPreviewFragment palette hook (v3.11.1 internals).
package gallery;

import androidx.fragment.app.Fragment;

public class PreviewFragment extends Fragment {
    public int[] colors;

    public static void applyColors(PreviewFragment fragment, int[] colors) {
        fragment.colors = colors;
    }
}
