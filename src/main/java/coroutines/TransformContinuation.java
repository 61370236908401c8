package coroutines;

/**
 * Continuation for ForwardingAction.invoke that keeps the result between suspensions.
 */
public final class TransformContinuation extends sb.b_2 {
	public Object result;
	public final ForwardingAction owner;
	public int stateBits;

	public TransformContinuation(ForwardingAction forwardingAction, qb.d_2 continuation) {
		super(continuation);
		this.owner = forwardingAction;
	}

	@Override
	public final Object k(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.invoke(null, this);
	}
}
