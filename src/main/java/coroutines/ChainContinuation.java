/*
 * Continuation for a suspended FlowKt.emitAll call: invokeSuspend stores the resumed value, sets
 * the top bit of stateBits as a resume marker and calls emitAll again with this continuation.
 */
package coroutines;

import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class ChainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public Action block;
	public ReceiveChannel source;
	public ChannelIterator sink;
	public boolean started;
	public int stateBits;
	public Object value;

	public ChainContinuation(kotlin.coroutines.Continuation continuation) {
		super(continuation);
	}

	@Override
	protected final Object invokeSuspend(Object obj) {
		this.value = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return kotlinx.coroutines.flow.FlowKt.emitAll(null, (ReceiveChannel) null, this);
	}
}
