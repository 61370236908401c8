package coroutines;

import jc.q_2;

/**
 * Continuation for ChannelSource.produce that keeps the emitter between suspensions.
 */
public final class EmitContinuation extends sb.b_2 {
	public q_2 emitter;
	public final ChannelSource owner;
	public Object result;
	public int stateBits;

	public EmitContinuation(ChannelSource channelSource, sb.b_2 completion) {
		super(completion);
		this.owner = channelSource;
	}

	@Override
	public final Object k(Object obj) {
		this.result = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return this.owner.produce(null, this);
	}
}
