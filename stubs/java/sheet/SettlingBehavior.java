// Stand-in for BottomSheetBehavior's package-private settle state (drag helper M, state L, setStateInternal C).
package sheet;

import androidx.customview.widget.ViewDragHelper;

public class SettlingBehavior {
    /** The drag helper: continueSettling() is true while the sheet still moves. */
    public static class DragHelper {
        public final ViewDragHelper helper;

        public DragHelper(ViewDragHelper helper) {
            this.helper = helper;
        }

        public boolean continueSettling() {
            return helper.continueSettling(true);
        }
    }

    public DragHelper M;
    /** The state (2 settling). */
    public int L;

    /** Sets the state without animating. */
    public void C(int state) {
        L = state;
    }
}
