/*
 * Carries the work database to its users; the reference is final once built.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkManagerContext {
    public final WorkDatabase workDatabase;

    public WorkManagerContext(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
