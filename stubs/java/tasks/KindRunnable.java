// Stands in for androidx.core's CallbackWithHandler onTypefaceRetrieved runnable (an R8-merged runnable).
package tasks;

public class KindRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public KindRunnable(int kind, Object target, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
