package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of ScopedRunner: passes a value on to the downstream action only when it differs from the
 * previous one (by PairMerge), so repeated equal values are dropped.
 */
public final class ForwardingAction implements FlowCollector, Action {
    public final ScopedRunner owner;
    /** The previous value, or NullSurrogateKt.NULL before the first. */
    public final Ref.ObjectRef previous;
    public final Action downstream;

    public ForwardingAction(ScopedRunner owner, Ref.ObjectRef previous, Action downstream) {
        this.owner = owner;
        this.previous = previous;
        this.downstream = downstream;
    }

    @Override
    public Object invoke(Object value, Continuation continuation) {
        Object last = previous.element;
        if (last != kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL && (Boolean) PairMerge.INSTANCE.invoke(last, value)) {
            return kotlin.Unit.INSTANCE;
        }
        previous.element = value;
        return downstream.invoke(value, continuation);
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return invoke(value, continuation);
    }
}
