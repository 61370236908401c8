/*
 * Runs an Action by collecting the wrapped Flow through a ForwardingAction built around it.
 */
package coroutines;

public final class ScopedRunner implements Runner {
	public final kotlinx.coroutines.flow.Flow scope;

	public ScopedRunner(kotlinx.coroutines.flow.Flow function) {
		this.scope = function;
	}

	@Override
	public final Object run(Action action, kotlin.coroutines.Continuation continuation) {
		kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
		// The ref starts as the NULL surrogate, a sentinel distinct from any real value including
		// null, and is handed to the ForwardingAction.
		ref.element = kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;
		ForwardingAction collector = new ForwardingAction(this, ref, action);
		Object result = this.scope.collect(collector, continuation);
		// COROUTINE_SUSPENDED must pass through unchanged so the caller suspends; any completed
		// result becomes Unit.
		return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
	}
}
