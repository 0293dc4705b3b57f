package unnamed;

/**
 * The context entry that runs a coroutine's continuations, held under InterceptorKey.
 */
public interface ContextInterceptor extends ContextEntry {
    @Override
    default Object getKey() {
        return InterceptorKey.INSTANCE;
    }
}
