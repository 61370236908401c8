/*
 * Continuation for a suspended collect on the owning Flow: invokeSuspend saves the result, sets
 * the top bit of stateBits and calls owner.collect again with itself.
 */
package coroutines;

import kotlinx.coroutines.flow.internal.SafeCollector;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public SafeCollector collector;
	public final kotlinx.coroutines.flow.Flow owner;
	public Object result;
	public int stateBits;

	public CollectContinuation(kotlinx.coroutines.flow.Flow suspendFunction, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
		super(completion);
		this.owner = suspendFunction;
	}

	@Override
	protected final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.collect(null, this);
	}
}
