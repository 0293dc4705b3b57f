package unnamed;

/** The outcome an OperationCallback receives; the callback alone reads it. */
public interface OperationResult {
}
