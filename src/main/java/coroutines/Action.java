/*
 * Suspendable callback taking one value and a continuation.
 */
package coroutines;

public interface Action {
	Object invoke(Object obj, kotlin.coroutines.Continuation continuation);
}
