package unnamed;

/**
 * A set of context entries, at most one per key.
 */
public interface ContextMap {
    ContextEntry get(Object key);

    /**
     * Folds the entries from the left, oldest first.
     */
    Object fold(Object initial, BinaryFunction operation);

    ContextMap minusKey(Object key);

    /**
     * The entries of both, other's replacing this one's under the same key; an interceptor is
     * kept last (FoldOperation kind 1).
     */
    default ContextMap plus(ContextMap other) {
        return other == EmptyContextMap.INSTANCE ? this : (ContextMap) other.fold(this, new FoldOperation(1));
    }
}
