package unnamed;

/**
 * Makes calls.
 */
public interface CallFactory {
}
