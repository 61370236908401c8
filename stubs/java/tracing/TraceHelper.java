// Stands in for androidx.core's TraceCompat tag holder.
package tracing;

public final class TraceHelper {
    public static int traceTag;

    private TraceHelper() {
    }
}
