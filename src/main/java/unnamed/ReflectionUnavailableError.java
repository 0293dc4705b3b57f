package unnamed;

/**
 * The reflection implementation is not on the class path.
 */
public final class ReflectionUnavailableError extends Error {
    public ReflectionUnavailableError(String message) {
        super(message);
    }
}
