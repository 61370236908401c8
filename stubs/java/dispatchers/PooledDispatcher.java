// Stand-in for kotlinx-coroutines' internal SchedulerCoroutineDispatcher (no public class in the served jar; the name is the callers').
package dispatchers;

import app.dispatch.QueueDispatcher;

/** The scheduler-backed dispatcher DefaultScheduler extends. */
public abstract class PooledDispatcher extends QueueDispatcher {
}
