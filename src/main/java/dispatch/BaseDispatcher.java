package dispatch;

import app.coroutines.CoroutineContext;

/** Runs the blocks of coroutines somewhere: on a thread, a pool or the caller. */
public abstract class BaseDispatcher {

    /** Runs {@code block} (for a coroutine of {@code context}) where this dispatcher runs things. */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Like dispatch, for a coroutine that yields: by default the same. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    /** Whether the block must be dispatched rather than run in place: by default always. */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
