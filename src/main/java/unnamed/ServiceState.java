package unnamed;

/**
 * A service's state.
 */
public final class ServiceState {
}
