package unnamed;

/**
 * A service's connection.
 */
public interface ConnectionRef {
}
