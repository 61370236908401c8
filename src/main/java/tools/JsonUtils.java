package tools;

import com.google.gson.Gson;

/** The app's shared Gson. */
public final class JsonUtils {

    public static final Gson json = new Gson();

    private JsonUtils() {
    }
}
