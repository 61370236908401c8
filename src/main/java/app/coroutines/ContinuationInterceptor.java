package app.coroutines;

/**
 * The element of a context that decides where continuations run; it is kept outermost when contexts are
 * combined (see ContextFolder), so it is found first.
 */
public interface ContinuationInterceptor extends ContextElement {

    /** Wraps {@code continuation} so it resumes where this interceptor wants. */
    Continuation interceptContinuation(Continuation continuation);
}
