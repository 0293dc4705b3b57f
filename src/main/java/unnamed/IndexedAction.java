package unnamed;

/**
 * An action of the given kind over a target.
 */
public final class IndexedAction {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
