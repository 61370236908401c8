package app.magical;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;

public abstract class ViewParamsCache {

    public static final ArrayList<ViewParams> viewParams = new ArrayList<>();//查看器的信息

    /**
     * Positions at or past the end give null. Negative positions throw IndexOutOfBoundsException.
     */
    public static ViewParams getViewParams(int position) {
        return viewParams.size() > position ? viewParams.get(position) : null;
    }

    /** The same as {@link #getViewParams(int)} (the name the preview code uses). */
    public static ViewParams get(int position) {
        return getViewParams(position);
    }
}
