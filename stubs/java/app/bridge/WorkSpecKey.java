// Stand-in for WorkManager's WorkGenerationalId (the key of StartStopTokens; not in work-runtime 2.7.1).
package app.bridge;

import java.util.Objects;

/**
 * Unlike WorkManager's data class, no toString: keys print as Object's default.
 */
public final class WorkSpecKey {
    public final String workSpecId;
    public final int generation;

    public WorkSpecKey(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorkSpecKey)) {
            return false;
        }
        WorkSpecKey other = (WorkSpecKey) o;
        return generation == other.generation && Objects.equals(workSpecId, other.workSpecId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(workSpecId, generation);
    }
}
