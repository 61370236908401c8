// Stand-in access to two package-private Bugly calls that Bugly's own posted runnables make (ag.c: SLA batch report; au.a: notify agents).
package com.tencent.bugly.proguard;

import java.util.List;

public final class BuglyAccess {
    private BuglyAccess() {
    }

    /** Sends the SLA batch report of the given records (ag.b items). */
    @SuppressWarnings("unchecked")
    public static void reportSla(List<?> records) {
        ag.c((List<ag.b>) records);
    }

    /** Tells the Bugly agents of the crash manager (au's synthetic a(au), which source code cannot name). */
    public static void notifyAgents(au manager) {
        try {
            java.lang.reflect.Method notify = au.class.getDeclaredMethod("a", au.class);
            notify.setAccessible(true);
            notify.invoke(null, manager);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
