package coroutines;

import jc.a_2;
import jc.s_2;

public final class ChainContinuation extends sb.b_2 {
	public Action block;
	public s_2 source;
	public a_2 sink;
	public boolean started;
	public int stateBits;
	public Object value;

	public ChainContinuation(qb.d_2 continuation) {
		super(continuation);
	}

	@Override
	public final Object k(Object obj) {
		this.value = obj;
		this.stateBits |= Integer.MIN_VALUE;
		return g2.d_2.g(null, null, false, this);
	}
}
