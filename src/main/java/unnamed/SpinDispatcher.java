package unnamed;

/**
 * Dispatches under a spin lock.
 */
public interface SpinDispatcher {
}
