// Stand-in for ConstraintLayout's ConstraintAttribute.parse (CustomAttribute / CustomMethod tags).
package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public final class CustomParser {
    private CustomParser() {
    }

    /** Stores the tag's attributeName with its value (the first attribute whose name starts with "custom"). */
    public static void parse(Context context, XmlPullParser parser, HashMap<String, String> customs) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if ("attributeName".equals(attribute) || "methodName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else if (value == null && attribute != null && attribute.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            customs.put(name, value);
        }
    }
}
