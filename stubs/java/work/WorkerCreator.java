// Stands in for work-runtime's WorkerFactory.createWorkerWithDefaultFallback.
package work;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public class WorkerCreator {
    public static ListenableWorker create(Context context, String className, WorkerParameters parameters) {
        try {
            Class<? extends ListenableWorker> type = Class.forName(className).asSubclass(ListenableWorker.class);
            return type.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, parameters);
        } catch (Throwable error) {
            // Fails silently here; WorkManager logs the error before returning null.
            return null;
        }
    }
}
