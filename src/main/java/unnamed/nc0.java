package unnamed;

/** A failure to get a credential; the subclass tells which. */
public abstract class nc0 extends Exception {
    protected nc0(String message) {
        super(message);
    }
}
