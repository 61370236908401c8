// Stand-in for ConstraintLayout's ConstraintSet as ConstraintLayoutStates builds it from XML (its Constraint parsing is package-private in 2.0.4).
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSetStore {
    public final HashMap<Integer, ConstraintHolder> constraints = new HashMap<>();

    /** A constraint whose id is the android:id attribute (override: a ConstraintOverride tag). */
    public static ConstraintHolder createConstraint(Context context, AttributeSet attrs, boolean override) {
        ConstraintHolder holder = new ConstraintHolder();
        holder.override = override;
        holder.layout.parse(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                holder.id = attrs.getAttributeResourceValue(i, -1);
            }
        }
        return holder;
    }
}
