package unnamed;

/** Receives the result of one operation. */
public interface OperationCallback {
    void onResult(OperationResult result);
}
