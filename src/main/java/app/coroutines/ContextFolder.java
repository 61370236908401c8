/*
 * Two-argument fold step for contexts, chosen by kind. Kind 0 appends an element's text to a
 * comma-separated string, and any other kind merges an element into an accumulated context.
 * AbstractContextElement.plus folds the added context with COMBINE_FOLDER, so each added element
 * is merged in turn, starting from the receiving element.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFolder extends Lambda implements Function2 {
    public static final ContextFolder TO_STRING_FOLDER = new ContextFolder(2, 0);
    public static final ContextFolder COMBINE_FOLDER = new ContextFolder(2, 1);

    public final int kind;

    public ContextFolder(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object accumulator, Object next) {
        switch (kind) {
            case 0 -> {
                String acc = (String) accumulator;
                ContextElement element = (ContextElement) next;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator marks the first element, so no leading separator appears;
                // for example, elements A then B give "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            }
            default -> {
                CoroutineContext acc1 = (CoroutineContext) accumulator;
                ContextElement element = (ContextElement) next;
                Intrinsics.checkNotNullParameter(acc1, "acc");
                Intrinsics.checkNotNullParameter(element, "element");

                // Removing the element's key first means an incoming element replaces an older one
                // with the same key instead of being stored twice.
                CoroutineContext left = acc1.minusKey(element.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                if (left == emptyContext) {
                    return element;
                }
                // Keeps the interceptor outermost in the combined context
                ContinuationInterceptor interceptor = (ContinuationInterceptor) left.get(InterceptorKey.INSTANCE);
                if (interceptor == null) {
                    return new CombinedContext(element, left);
                }
                CoroutineContext pruned = left.minusKey(InterceptorKey.INSTANCE);
                if (pruned == emptyContext) {
                    // When nothing but the interceptor is left, the result holds just the
                    // interceptor and the new element.
                    return new CombinedContext(interceptor, element);
                }
                return new CombinedContext(interceptor, new CombinedContext(element, pruned));
            }
        }
    }
}
