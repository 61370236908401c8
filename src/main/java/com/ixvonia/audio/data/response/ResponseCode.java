/*
 * Turns numeric result codes into Android text: named int constants list known codes, strIdMap
 * links a code to a string resource id, and getCodeString resolves that id through the given
 * Context.
 */
package com.ixvonia.audio.data.response;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ResponseCode {
    public static final int SUCCESS = 0;
    public static final int USERNAME_HAS_EXISTED = 2002;
    public static final int USER_ERROR = 2003;
    public static final int CODE_TYPE_ERROR = 2004;
    public static final int USER_ID_FORMAT_ERROR = 2005;
    public static final int USER_ID_HAS_EXISTED = 2034;
    public static final int CODE_EXPIRED = 2008;
    public static final int CODE_ERROR = 2009;
    public static final int PASSWORD_ERROR = 2025;
    public static final int OLD_PASSWORD_ERROR = 2038;

    /**
     * Anonymous HashMap subclass with an empty body, so it starts with no entries and every code
     * yields Error! until entries are put in.
     */
    public static Map<Integer, Integer> strIdMap = new HashMap<Integer, Integer>() {
    };

    public static String getCodeString(Context context, int code) {
        if (!strIdMap.containsKey(code)) {
            return "Error!";
        }
        Integer ter = strIdMap.get(code);
        // Covers a key that is present with a null value, which the containsKey check alone would
        // let through to getString.
        if (ter == null) {
            return "Error!";
        }

        return context.getString(ter);
    }
}
