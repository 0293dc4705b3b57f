/*
 * A receive result marking a closed state, with an optional cause; equality and hash code depend
 * on the cause alone, and a null cause hashes to 0.
 */
package unnamed;

public final class ClosedResult extends ReceiveResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        super();
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClosedResult && Equality.areEqual(this.cause, ((ClosedResult) other).cause);
    }

    @Override
    public final int hashCode() {
        return this.cause != null ? this.cause.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
