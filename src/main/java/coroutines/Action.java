package coroutines;

/**
 * Suspendable callback taking one value and a continuation.
 */
public interface Action {
	Object invoke(Object obj, qb.d_2 continuation);
}
