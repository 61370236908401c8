/*
 * A coroutine context of several elements kept as a left-leaning chain: each node holds one
 * element and points left to the rest, ending at a context that is not combined. Lookups walk from
 * the newest node leftwards, so the last added element for a key is found first, while fold visits
 * the oldest element first. minusKey rebuilds only the nodes it must, and equals treats two chains
 * as equal sets of elements.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A context of several elements: {@code element} added to the context {@code left}. Folding visits the
 * elements of left first, then element.
 */
public final class CombinedContext implements CoroutineContext {
    public final ContextElement element;
    public final CoroutineContext left;

    public CombinedContext(ContextElement element, CoroutineContext left) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(left, "left");
        this.element = element;
        this.left = left;
    }

    @Override
    public ContextElement get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext current = this;
        // Walks the chain in a loop rather than by recursion, so long chains do not deepen the
        // stack.
        while (true) {
            ContextElement found = current.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext next = current.left;
            if (next instanceof CombinedContext) {
                current = (CombinedContext) next;
            } else {
                return next.get(key);
            }
        }
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Left is folded first, so for A then B then C the operation sees A, B, C in that order.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (element.get(key) != null) {
            // The element carrying the key is this node's, so the rest of the chain is the result
            // as it stands.
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // The key was not found further left, so this node is kept as it is.
        if (newLeft == left) {
            return this;
        }
        // Only this element remains, so it is returned alone instead of wrapping it with the empty
        // context.
        if (newLeft == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        return new CombinedContext(element, newLeft);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFolder.COMBINE_FOLDER);
    }

    private int size() {
        // Counts this node's element and the final non-combined context, so a chain of A, B, C
        // gives 2 plus one loop step, which is 3.
        int size = 2;
        CoroutineContext current = left;
        while (current instanceof CombinedContext) {
            current = ((CombinedContext) current).left;
            size++;
        }
        return size;
    }

    private boolean contains(ContextElement e) {
        return Intrinsics.areEqual(get(e.getKey()), e);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With equal sizes, finding each of this chain's elements in the other is enough to prove
        // equality.
        if (!(other instanceof CombinedContext) || ((CombinedContext) other).size() != size()) {
            return false;
        }
        CombinedContext that = (CombinedContext) other;
        CombinedContext current = this;
        while (true) {
            if (!that.contains(current.element)) {
                return false;
            }
            CoroutineContext next = current.left;
            if (next instanceof CombinedContext) {
                current = (CombinedContext) next;
            } else {
                return that.contains((ContextElement) next);
            }
        }
    }

    @Override
    public int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        return "[" + fold("", ContextFolder.TO_STRING_FOLDER) + "]";
    }
}
