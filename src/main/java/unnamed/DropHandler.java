package unnamed;

/**
 * Drops handlers a service no longer needs.
 */
public interface DropHandler {
}
