package unnamed;

/** Takes requests with a mode chosen by the caller (DispatchRunnable kind 23 gives 3). */
public interface RequestQueue {
    void enqueue(QueuedRequest request, int mode);
}
