package app.device;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.bridge.MultiHolder;
import com.google.gson.reflect.TypeToken;
import app.prefs.PrefsHolder;

public abstract class WifiConfigStore {
    /**
     * Shared holder; UserInfoCallback stores the fetched user info in it.
     */
    public static final MultiHolder store = new MultiHolder(10, false);

    /**
     * Never returns null. A missing or empty preference, unparsable JSON, or JSON that parses to
     * null each give a new empty list.
     */
    public static List getWifiConfigList() {
        String json = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("wifi_config_list", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList();
        }

        try {
            List list = (List) new com.google.gson.Gson().fromJson(json, TypeToken.get(new DeviceListTypeToken().getType()));
            if (list == null) {
                return new ArrayList();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}
