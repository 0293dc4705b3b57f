package unnamed;

/**
 * The key a context's interceptor is held under.
 */
public final class InterceptorKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();

    private InterceptorKey() {
    }
}
