package unnamed;

/** A result an EventDispatcher dispatches under its source's key. */
public interface ResultEvent {
}
