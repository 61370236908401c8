/*
 * Wraps a continuation so that it is resumed at most once and its result can be taken either at
 * once or later. The result field moves from UNDECIDED either to a stored result, when resumed
 * before getOrThrowResult, or to COROUTINE_SUSPENDED, when asked first. It then moves from
 * COROUTINE_SUSPENDED to RESUMED when resumeWith forwards to the delegate. Every change goes
 * through compare-and-set on RESULT_UPDATER.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result.Failure;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER;
    static {
        // The updater finds the volatile field by the name "result", so renaming that field breaks
        // class initialization.
        RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    }

    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation delegate) {
        Object initial = CoroutineSingletons.UNDECIDED;
        this.delegate = delegate;
        this.result = initial;
    }

    /**
     * If no result has arrived, it marks the continuation suspended and returns
     * COROUTINE_SUSPENDED, so a later resumeWith goes to the delegate. Otherwise it returns the
     * stored result, or throws the exception held by a stored Failure.
     */
    public final Object getOrThrowResult() {
        Object current = this.result;
        CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
        if (current == undecided) {
            AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            do {
                if (updater.compareAndSet(this, undecided, suspended)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            } while (updater.get(this) == undecided);
            // The swap failed because a concurrent resumeWith stored a result, so the stored value
            // is read again.
            current = this.result;
        }

        if (current == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (current instanceof Failure) {
            throw sneakyThrow(((Failure) current).exception);
        }
        return current;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Object caller = this.delegate;
        if (caller instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) caller;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {
            Object current = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (current == undecided) {
                AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
                do {
                    if (updater.compareAndSet(this, undecided, result)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
            } else {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (current != suspended) {
                    // A second resume, after a result was stored or already forwarded, is
                    // rejected.
                    throw new IllegalStateException("Already resumed");
                }
                AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
                CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
                do {
                    if (updater.compareAndSet(this, suspended, resumed)) {
                        // Only the thread that wins the swap to RESUMED forwards the result, so
                        // the delegate is resumed once.
                        this.delegate.resumeWith(result);
                        return;
                    }
                } while (updater.get(this) == suspended);
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
