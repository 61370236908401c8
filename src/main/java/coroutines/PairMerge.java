package coroutines;

import yb.p_2;

/**
 * Shared two-argument function that forwards both values to zb.h_2.a.
 */
public final class PairMerge extends zb.i implements p_2 {
	public static final PairMerge INSTANCE = new PairMerge(2);

	public PairMerge(int arity) {
		super(arity);
	}

	@Override
	public final Object h(Object obj, Object obj2) {
		return zb.h_2.a(obj, obj2);
	}
}
