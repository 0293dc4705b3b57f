package unnamed;

/** Told once a task is over, whether it ended normally or threw. */
public interface CompletionSignal {
    void signal();
}
