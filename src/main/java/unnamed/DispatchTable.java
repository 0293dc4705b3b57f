package unnamed;

/**
 * The table a service dispatches calls by.
 */
public interface DispatchTable {
}
