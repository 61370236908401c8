// Stand-in for Material's sheet StateSettlingTracker (package-private): re-posts itself on the view while the sheet settles.
package sheet;

import android.view.View;

public class SideSheetHideTask {
    /** The behavior that settles. */
    public Object behavior;
    /** The view it is posted on. */
    public View view;
    /** What runs each frame while settling. */
    public Runnable task;
    /** The state to settle to. */
    public int targetState;
    /** The task is posted. */
    public boolean settlingPosted;

    public boolean isPosted() {
        return settlingPosted;
    }

    public void setPosted(boolean posted) {
        settlingPosted = posted;
    }

    /** Settles toward the state, posting the task for the next frame unless it is posted already. */
    public void settleTo(int state) {
        targetState = state;
        if (!settlingPosted && view != null && task != null) {
            view.postOnAnimation(task);
            settlingPosted = true;
        }
    }
}
