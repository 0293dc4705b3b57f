package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of one pool, named "worker-<pool>-<n>" with n counting from 0.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int pool;
    private final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(int pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "worker-" + pool + "-" + count.getAndIncrement());
    }
}
