package unnamed;

/**
 * The state an operation ends in.
 */
public abstract class OperationState {
}
