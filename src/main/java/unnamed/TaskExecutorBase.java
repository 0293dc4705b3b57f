package unnamed;

/**
 * Runs an app's background and main-thread tasks.
 */
public abstract class TaskExecutorBase {
}
