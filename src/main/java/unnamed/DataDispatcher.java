package unnamed;

/**
 * Dispatches a service's data.
 */
public interface DataDispatcher {
}
