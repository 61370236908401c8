/*
 * Base for a context that holds one element, matched by key identity: fold applies the operation
 * once to this element, and get and minusKey compare keys with ==.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements ContextElement {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public ContextElement get(Key key) {
        return this.key == key ? this : null;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return this.key == key ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Folding the added context with COMBINE_FOLDER merges its elements into this one, so an
        // added element with the same key replaces this one.
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFolder.COMBINE_FOLDER);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }
}
