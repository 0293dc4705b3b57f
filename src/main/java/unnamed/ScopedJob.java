package unnamed;

/**
 * A job run in a caller's context; cancelling it resumes the caller with the cause.
 */
public abstract class ScopedJob {
    public final ContextMap context;
    public final ContinuationRef uCont;

    protected ScopedJob(ContextMap context, ContinuationRef uCont) {
        this.context = context;
        this.uCont = uCont;
    }

    public String describe() {
        return getClass().getSimpleName();
    }

    public final void cancelWith(Throwable cause) {
        uCont.resumeWithException(cause);
    }
}
