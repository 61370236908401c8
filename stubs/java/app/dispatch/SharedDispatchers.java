// Stand-in for kotlinx-coroutines' internal DefaultScheduler object (no public class in the served jar; the name is the callers').
package app.dispatch;

/** The one shared scheduler-backed dispatcher. */
public final class SharedDispatchers {
    public static final QueueDispatcher queueDispatcher = create();

    private SharedDispatchers() {
    }

    private static QueueDispatcher create() {
        TaskDispatcher dispatcher = new TaskDispatcher();
        dispatcher.scheduler = new CoroutineScheduler();
        return dispatcher;
    }
}
