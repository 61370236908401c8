// Stand-in for Bugly's user-info store com.tencent.bugly.proguard.r (its save method is package-private in bugly 4.1.9.3).
package com.tencent.bugly.proguard;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    /** The user-info records kept, newest last. */
    public final List<UserInfoBean> saved = new ArrayList<>();

    /** Stores info; with replace, an earlier record of the same id (r) gives way to it. */
    public static void a(r_2 store, UserInfoBean info, boolean replace) {
        if (store == null || info == null) {
            return;
        }
        synchronized (store.saved) {
            if (replace) {
                store.saved.removeIf(old -> old.a == info.a);
            }
            store.saved.add(info);
        }
    }
}
