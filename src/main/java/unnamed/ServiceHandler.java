package unnamed;

/**
 * Takes a service's events by number.
 */
public interface ServiceHandler {
    void onEvent(int event);
}
