// Stands in for work-runtime's WorkSpecDao (getWorkSpec(id)).
package store;

import androidx.work.impl.model.WorkSpec;

public interface SpecStore {
    WorkSpec find(String id);
}
