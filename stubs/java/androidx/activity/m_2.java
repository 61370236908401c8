// Stands in for activity 1.8's FullyDrawnReporter (its report runnable body).
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike activity's FullyDrawnReporter, this stub reports without checking that no reporters
 * remain.
 */
public class m_2 {
    public final Object lock = new Object();
    public boolean reportPosted;
    public boolean reportedFullyDrawn;
    public final List<Runnable> onReportCallbacks = new ArrayList<>();

    public static void b(m_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reportedFullyDrawn) {
                return;
            }
            reporter.reportedFullyDrawn = true;
            for (Runnable callback : reporter.onReportCallbacks) {
                callback.run();
            }
            reporter.onReportCallbacks.clear();
        }
    }
}
