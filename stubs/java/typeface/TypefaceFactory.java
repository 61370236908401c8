// Stands in for androidx.core's TypefaceCompat.createFromFontInfo.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import fontdata.FontEntry;

public class TypefaceFactory {
    public static final TypefaceFactory instance = new TypefaceFactory();

    public Typeface createTypeface(Context context, FontEntry[] fonts, int style) {
        return null;
    }
}
