package coroutines;

import lc.l_2;

/**
 * Continuation for owner's suspend function that keeps the collector between suspensions.
 */
public final class CollectContinuation extends sb.b_2 {
	public l_2 collector;
	public final c2.h_2 owner;
	public Object result;
	public int stateBits;

	public CollectContinuation(c2.h_2 suspendFunction, sb.b_2 completion) {
		super(completion);
		this.owner = suspendFunction;
	}

	@Override
	public final Object k(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.a(null, this);
	}
}
