package view;

import android.view.View;

/** Something that holds a root view. */
public interface ViewProvider {
    View getView();
}
