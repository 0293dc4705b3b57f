package unnamed;

public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The context's interceptor, which runs its continuations and so its delays; null when it
     * has none.
     */
    public static ContextInterceptor resolve(ContextMap context) {
        return (ContextInterceptor) context.get(InterceptorKey.INSTANCE);
    }
}
