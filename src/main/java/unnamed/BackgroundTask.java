package unnamed;

/** Work run off the caller's thread; a latch counts down after it. */
public interface BackgroundTask {
    void run();
}
