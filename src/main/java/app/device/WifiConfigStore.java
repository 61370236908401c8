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

    /**
     * Remembers the password of a network the speaker was set up on: the entry for ssid is
     * replaced and moved to the front, so getWifiConfigList gives the latest first. An empty ssid is
     * not stored.
     */
    public static void saveWifiConfig(String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        List list = getWifiConfigList();
        for (int i = list.size() - 1; i >= 0; i--) {
            DeviceInfo2 entry = (DeviceInfo2) list.get(i);
            if (entry == null || ssid.equals(entry.name)) {
                list.remove(i);
            }
        }
        DeviceInfo2 config = new DeviceInfo2();
        config.name = ssid;
        config.address = password;
        list.add(0, config);
        PrefsHolder.getInstance().putString("wifi_config_list", new com.google.gson.Gson().toJson(list, new DeviceListTypeToken().getType()));
    }
}

