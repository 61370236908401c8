package app.coroutines;

import bridge.ContextUtils;
import functions.Operation;

/**
 * A context holding exactly one element, identified by its key.
 */
public abstract class AbstractContextElement implements ContextElement {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, Operation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public ContextElement get(Key key) {
        return ContextUtils.getElement(this, key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ContextUtils.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextUtils.plusElement(this, context);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }
}
