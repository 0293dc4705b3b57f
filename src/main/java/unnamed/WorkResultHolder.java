package unnamed;

import java.util.concurrent.Future;

/** Holds a worker's future: true when the work is to be rescheduled. */
public final class WorkResultHolder {
    public final Future future;

    public WorkResultHolder(Future future) {
        this.future = future;
    }
}
