package unnamed;

/**
 * A context of more than one entry: the entries of left, then element.
 */
public final class CombinedContextMap implements ContextMap {
    public final ContextEntry element;
    public final ContextMap left;

    public CombinedContextMap(ContextEntry element, ContextMap left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public ContextEntry get(Object key) {
        ContextEntry found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(left.fold(initial, operation), element);
    }

    @Override
    public ContextMap minusKey(Object key) {
        if (element.get(key) != null) {
            return left;
        }
        ContextMap newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyContextMap.INSTANCE ? element : new CombinedContextMap(element, newLeft);
    }

    /**
     * Lists the entries oldest first, e.g. "[A, B]" (FoldOperation kind 0).
     */
    @Override
    public String toString() {
        return "[" + fold("", new FoldOperation(0)) + "]";
    }
}
