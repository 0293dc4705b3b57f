package unnamed;

/** Dispatches results and errors under the key of their source. */
public interface EventDispatcher {
    void dispatchResult(String key, ResultEvent event);

    void dispatchError(String key, ErrorEvent event);
}
