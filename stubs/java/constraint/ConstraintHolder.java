// Stand-in for ConstraintLayout's ConstraintSet.Constraint (its parts' parse methods are package-private in 2.0.4).
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Holds a constraint's parts as raw attribute strings by name; ConstraintLayout parses them into
 * typed fields.
 */
public class ConstraintHolder {
    public int id = -1;
    public boolean override;
    public final Layout layout = new Layout();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final Part motion = new Part();
    /** Custom attributes by name. */
    public final HashMap<String, String> customs = new HashMap<>();

    /** A tag's attributes by name. */
    public static class Part {
        public final HashMap<String, String> values = new HashMap<>();

        public void parse(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }

    public static class Layout extends Part {
        public boolean guideline;
        public int barrierType = -1;
    }
}
