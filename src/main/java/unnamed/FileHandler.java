package unnamed;

/**
 * Handles a service's files.
 */
public interface FileHandler {
}
