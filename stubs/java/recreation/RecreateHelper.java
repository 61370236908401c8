// Stands in for androidx.core's ActivityRecreator reflective hooks.
package recreation;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective fields stay null; androidx resolves them at load.
 */
public final class RecreateHelper {
    public static Class threadClass;
    public static Method relaunchMethod;
    public static Method primaryHook;
    public static Method fallbackHook;
    public static Field tokenField;
    public static Field threadField;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecreateHelper() {
    }
}
