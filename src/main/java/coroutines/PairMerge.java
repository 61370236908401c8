package coroutines;

import kotlin.jvm.functions.Function2;

/**
 * Shared two-argument function that compares both values with Intrinsics.areEqual.
 */
public final class PairMerge extends kotlin.jvm.internal.Lambda implements Function2 {
	public static final PairMerge INSTANCE = new PairMerge(2);

	public PairMerge(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return kotlin.jvm.internal.Intrinsics.areEqual(obj, obj2);
	}
}
