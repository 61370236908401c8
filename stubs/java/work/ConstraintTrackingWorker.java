// Stands in for work-runtime 2.9's ConstraintTrackingWorker state (the served 2.7.1 keeps it private).
package work;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public final Context a_5;
    public final WorkerParameters e;
    public final Params b;
    public final Object f = new Object();
    public volatile boolean g;
    public final SettableFuture h = SettableFuture.create();
    public ListenableWorker i;

    public ConstraintTrackingWorker(Context context, WorkerParameters parameters) {
        this.a_5 = context;
        this.e = parameters;
        this.b = new Params(parameters);
    }

    /** The worker parameters' id, input values, worker factory and background executor. */
    public static class Params {
        public final UUID a;
        public final InputData b;
        public final Executor c;
        /**
         * Always a fresh WorkerCreator here, whatever factory the parameters carry; WorkManager
         * takes the factory from WorkerParameters.getWorkerFactory().
         */
        public final WorkerCreator e = new WorkerCreator();

        Params(WorkerParameters parameters) {
            this.a = parameters.getId();
            this.b = new InputData(parameters.getInputData().getKeyValueMap());
            this.c = parameters.getBackgroundExecutor();
        }
    }

    public static class InputData {
        public final Map<String, Object> a;

        InputData(Map<String, Object> values) {
            this.a = new HashMap<>(values);
        }
    }
}
