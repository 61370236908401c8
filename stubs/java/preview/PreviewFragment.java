// Stand-in for the protected state of PictureSelector's PictureSelectorPreviewFragment (adapter, position, pager, item views).
package preview;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewFragment extends Fragment {
    /** The preview pages: the media and the page holders made so far. */
    public static class Adapter {
        public final List<LocalMedia> items = new ArrayList<>();
        public final Map<Integer, Holder> holders = new HashMap<>();

        /** The holder of the page at the position, or null when that page was not made. */
        public Holder holderAt(int position) {
            return holders.get(position);
        }
    }

    /** One preview page: its image. */
    public static class Holder {
        public final ImageView imageView;

        public Holder(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    public final Adapter adapter = new Adapter();
    /** The page shown. */
    public int position;
    /** A camera item comes first, so list positions are one more than page positions. */
    public boolean hasExtraItem;
    public ViewPager2 viewPager;
    /** The views that fade with the magical animation. */
    public final ArrayList<Object> itemViews = new ArrayList<>();
}
