package unnamed;

import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkerWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The part of WorkManager's Processor that its executed step (TaskRunnable kind 11) reads: the
 * running workers by work spec id and the outer listeners, under one lock. The real Processor keeps
 * these private, so they are held here.
 */
public final class WorkProcessor {
    public static final String TAG = Logger.tagWithPrefix("Processor");
    public final Object lock = new Object();
    public final List<ExecutionListener> listeners = new ArrayList<>();
    public final Map<String, WorkerWrapper> workers = new HashMap<>();

    public WorkerWrapper getWorker(String id) {
        return this.workers.get(id);
    }

    public void removeWorker(String id) {
        this.workers.remove(id);
    }
}
