// Stand-in for the data-binding mapper the build generates: builds the binding of each data-bound layout.
package androidx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

import app.ui.devices.DeviceListItemBindingImpl;
import you.thiago.autofittextview.AutofitTextView;

public class DataBinderMapperImpl {

    /**
     * Returns the binding of a layout inflated from layoutId. Views with an id are found by id; the
     * views that only carry binding expressions are tagged "binding_1", "binding_2" ... in the
     * layout, as the data-binding compiler tags them.
     */
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.item_device_list) {
            return new DeviceListItemBindingImpl(view, (ConstraintLayout) view,
                    (ConstraintLayout) required(view, view.findViewById(R.id.cl_bg), "cl_bg"),
                    (ImageView) required(view, view.findViewById(R.id.img_isconnected), "img_isconnected"),
                    (ImageView) required(view, view.findViewWithTag("binding_1"), "binding_1"),
                    (TextView) required(view, view.findViewWithTag("binding_2"), "binding_2"),
                    (AutofitTextView) required(view, view.findViewWithTag("binding_3"), "binding_3"));
        }
        throw new IllegalArgumentException("No data binding for layout " + view.getResources().getResourceName(layoutId));
    }

    private static View required(View root, View found, String name) {
        if (found == null) {
            throw new NullPointerException("Missing required view " + name + " in " + root);
        }
        return found;
    }
}
