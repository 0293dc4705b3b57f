package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * An update waiting to be applied; ack completes when it is done or has failed.
 */
public final class PendingUpdate {
    public final CompletableFuture<Object> ack;

    public PendingUpdate(CompletableFuture<Object> ack) {
        this.ack = ack;
    }
}
