// Stand-in for the Umeng analytics SDK's com.umeng.commonsdk.UMConfigure (not served by any registry): it only records the configuration.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean preInitDone;
    private static volatile boolean initDone;

    private UMConfigure() {
    }

    /** Records the app key and channel before the user has agreed to the privacy terms; nothing is sent. */
    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        preInitDone = true;
        Log.i("UMConfigure", "preInit appkey=" + appkey + " channel=" + channel);
    }

    /** Records the full configuration; analytics would start here. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        initDone = true;
        Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static boolean isPreInit() {
        return preInitDone;
    }

    public static boolean isInit() {
        return initDone;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
