// Stands in for an R8-merged runnable: ConstraintTrackingWorker's listener on the delegate's startWork result.
package androidx.appcompat.app;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Ignores kind b and always runs the worker branch, whereas an R8-merged runnable picks its body
 * by that kind.
 */
public class n_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public n_2(Object owner, int kind, Object payload) {
        this.a = owner;
        this.b = kind;
        this.c = payload;
    }

    @Override
    public void run() {
        work.ConstraintTrackingWorker worker = (work.ConstraintTrackingWorker) a;
        synchronized (worker.f) {
            SettableFuture future = worker.h;
            if (worker.g) {
                future.set(ListenableWorker.Result.retry());
            } else {
                future.setFuture((ListenableFuture) c);
            }
        }
    }
}
