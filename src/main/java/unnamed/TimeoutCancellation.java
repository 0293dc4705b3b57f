package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The cancel of a job whose time ran out.
 */
public final class TimeoutCancellation extends CancellationException {
    public final transient ScopedJob coroutine;

    public TimeoutCancellation(String message, ScopedJob coroutine) {
        super(message);
        this.coroutine = coroutine;
    }
}
