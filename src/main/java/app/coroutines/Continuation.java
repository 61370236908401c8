/*
 * A resumable callback that exposes its coroutine context and accepts a result object.
 */
package app.coroutines;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
