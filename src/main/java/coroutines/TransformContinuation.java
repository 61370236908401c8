/*
 * Continuation for ForwardingAction.invoke: resuming saves the result, sets the top bit of
 * stateBits and calls the owner's invoke again with this continuation.
 */
package coroutines;

public final class TransformContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Object result;
	public final ForwardingAction owner;
	public int stateBits;

	public TransformContinuation(ForwardingAction forwardingAction, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = forwardingAction;
	}

	@Override
	protected final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.invoke(null, this);
	}
}
