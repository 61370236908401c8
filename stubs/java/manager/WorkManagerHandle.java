// Stands in for work-runtime 2.9's WorkManagerImpl (database, trackers, task executor with its coroutine dispatcher).
package manager;

import android.content.Context;
import store.Repository;
import store.SpecStore;

public class WorkManagerHandle {
    public Database database;
    public Repository trackers;
    public TaskExecutor taskExecutor;

    public static WorkManagerHandle getInstance(Context context) {
        throw new IllegalStateException("WorkManager is not initialized properly.");
    }

    public interface Database {
        SpecStore specStore();
    }

    public static class TaskExecutor {
        public Object dispatcher;
    }
}
