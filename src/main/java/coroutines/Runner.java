/*
 * Suspendable entry point that runs an Action with the given continuation.
 */
package coroutines;

public interface Runner {
	Object run(Action action, kotlin.coroutines.Continuation continuation);
}
