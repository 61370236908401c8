/*
 * Continuation for ChannelSource.produce: on resume it saves the result, sets the top bit of
 * stateBits and re-enters produce on its owner with itself.
 */
package coroutines;

import kotlinx.coroutines.channels.ProducerScope;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public ProducerScope emitter;
	public final ChannelSource owner;
	public Object result;
	public int stateBits;

	public EmitContinuation(ChannelSource channelSource, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
		super(completion);
		this.owner = channelSource;
	}

	@Override
	protected final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.produce(null, this);
	}
}
