package unnamed;

/**
 * A suspended caller waiting on a job: the context it runs in, resumed with the job's failure.
 */
public abstract class ContinuationRef {
    public final ContextMap context;

    protected ContinuationRef(ContextMap context) {
        this.context = context;
    }

    public abstract void resumeWithException(Throwable error);
}
