package unnamed;

/**
 * One context entry; on its own it is a context holding just itself.
 */
public interface ContextEntry extends ContextMap {
    Object getKey();

    @Override
    default ContextEntry get(Object key) {
        return Equality.areEqual(getKey(), key) ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }

    @Override
    default ContextMap minusKey(Object key) {
        return Equality.areEqual(getKey(), key) ? EmptyContextMap.INSTANCE : this;
    }
}
