/*
 * Wraps a throwable as a failed operation state whose text shows the throwable's message.
 */
package unnamed;

public final class Failure extends OperationState {

    public final Throwable throwable;

    public Failure(Throwable throwable) {
        this.throwable = throwable;
    }

    public final String toString() {
        return "FAILURE (" + this.throwable.getMessage() + ")";
    }
}
