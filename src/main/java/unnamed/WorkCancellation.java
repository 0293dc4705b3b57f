/*
 * Walks from a work spec through the dependency table to every work that depends on it, directly
 * or through others, and marks each unfinished one cancelled in WorkManager's database. Only the
 * starting id is then stopped in the processor and removed from each scheduler. reschedule lets
 * the schedulers take up whatever is still enqueued.
 */
package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayDeque;

/** Cancels one work and the works that depend on it, through WorkManager's own database and schedulers. */
public final class WorkCancellation {
    private WorkCancellation() {
    }

    public static void cancel(WorkManagerImpl workManager, String workSpecId) {
        WorkDatabase database = workManager.getWorkDatabase();
        WorkSpecDao workSpecDao = database.workSpecDao();
        ArrayDeque<String> pending = new ArrayDeque<>();
        pending.add(workSpecId);
        while (!pending.isEmpty()) {
            // removeLast makes the walk depth-first; a work reached through two parents is visited
            // twice, which only sets its cancelled state again.
            String id = pending.removeLast();
            // An unknown id gives a null state, which is not a finished one, so it is still
            // marked.
            WorkInfo.State state = workSpecDao.getState(id);
            // Finished works keep their outcome.
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setCancelledState(id);
            }
            pending.addAll(database.dependencyDao().getDependentWorkIds(id));
        }
        workManager.getProcessor().stopAndCancelWork(workSpecId, WorkInfo.STOP_REASON_CANCELLED_BY_APP);
        for (Scheduler scheduler : workManager.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }

    /** Lets the schedulers take up the works still enqueued. */
    public static void reschedule(WorkManagerImpl workManager) {
        Schedulers.schedule(workManager.getConfiguration(), workManager.getWorkDatabase(), workManager.getSchedulers());
    }
}
