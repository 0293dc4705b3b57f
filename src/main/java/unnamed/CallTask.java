package unnamed;

/**
 * A task of the given kind over a call factory.
 */
public final class CallTask {
    public final CallFactory factory;
    public final int kind;

    public CallTask(CallFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }
}
