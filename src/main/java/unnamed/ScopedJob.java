package unnamed;

/**
 * A job run in a caller's context; cancelling it resumes the caller with the cause.
 */
public abstract class ScopedJob {
    public final ContextMap context;
    public final ContinuationRef uCont;
    public Throwable cancelCause;

    protected ScopedJob(ContextMap context, ContinuationRef uCont) {
        this.context = context;
        this.uCont = uCont;
    }

    public String describe() {
        return getClass().getSimpleName();
    }

    /**
     * Only the first cancel takes effect; it answers whether this one did.
     */
    public final boolean cancelWith(Throwable cause) {
        synchronized (this) {
            if (cancelCause != null) {
                return false;
            }
            cancelCause = cause;
        }
        uCont.resumeWithException(cause);
        return true;
    }
}
