/*
 * As a Kotlin no-argument block, runs a TaskRunnable of kind 4 for the unique work
 * "prosvet-notify" inside one WorkDatabase transaction, then hands the enqueued works back to the
 * schedulers.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0: the body of the operation that cancels the unique "prosvet-notify" work. */
public final class WorkBlock implements Function0<Unit> {
    public final int kind;
    public final WorkManagerImpl workManager;

    public WorkBlock(int kind, WorkManagerImpl workManager) {
        this.kind = kind;
        this.workManager = workManager;
    }

    @Override
    public Unit invoke() {
        WorkDatabase database = workManager.getWorkDatabase();
        database.runInTransaction(new TaskRunnable(database, "prosvet-notify", workManager, 4));
        // runInTransaction returns only after the commit, so the schedulers see the transaction's
        // changes.
        WorkCancellation.reschedule(workManager);
        return Unit.INSTANCE;
    }
}
