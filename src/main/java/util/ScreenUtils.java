package util;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Small screen, view and file helpers of the app. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Shows a short toast. */
    public static void showToast(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Reads {@code length} bytes of the file at {@code offset}; null when the file can't be read that far. */
    public static byte[] readFileChunk(String path, long offset, int length) {
        if (path == null || offset < 0 || length < 0) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] chunk = new byte[length];
            file.seek(offset);
            file.readFully(chunk);
            return chunk;
        } catch (IOException e) {
            Log.e("ScreenUtils", "readFileChunk " + path + " failed", e);
            return null;
        }
    }

    /** When {@code enabled}, logs the event with its named values. */
    @SafeVarargs
    public static void debugLog(boolean enabled, String event, Pair<String, ?>... fields) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(event);
        for (Pair<String, ?> field : fields) {
            sb.append(' ').append(field.first).append('=').append(field.second);
        }
        Log.d("ScreenUtils", sb.toString());
    }
}
