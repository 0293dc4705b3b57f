package unnamed;

/** Holds the queue its requests are put on. */
public final class QueueOwner {
    public final RequestQueue queue;

    public QueueOwner(RequestQueue queue) {
        this.queue = queue;
    }
}
