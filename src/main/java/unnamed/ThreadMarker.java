package unnamed;

/** Marks the thread a task runs on: inTask holds TRUE while the task runs, and is removed after. */
public final class ThreadMarker {
    public final ThreadLocal inTask = new ThreadLocal();
}
