// Stands in for work-runtime 2.9's WorkConstraintsTrackerKt.listen (a coroutine job watching a spec's constraints).
package constraints;

import androidx.work.impl.model.WorkSpec;
import app.dispatch2.TaggedDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ConstraintWatch {
    private ConstraintWatch() {
    }

    public static Job start(TaggedDispatcher tracker, WorkSpec spec, CoroutineDispatcher dispatcher, Object listener) {
        return JobKt.Job(null);
    }
}
