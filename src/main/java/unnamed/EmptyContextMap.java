/*
 * A single shared instance ends every context chain: lookups miss, folds return the seed, and plus
 * returns the other map itself, so empty plus X is X.
 */
package unnamed;

/**
 * The context with no entries.
 */
public final class EmptyContextMap implements ContextMap {
    public static final EmptyContextMap INSTANCE = new EmptyContextMap();

    private EmptyContextMap() {
    }

    @Override
    public ContextEntry get(Object key) {
        return null;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public ContextMap plus(ContextMap other) {
        return other;
    }

    @Override
    public ContextMap minusKey(Object key) {
        return this;
    }
}
