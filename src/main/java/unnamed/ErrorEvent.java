package unnamed;

/** An error an EventDispatcher dispatches under its source's key. */
public interface ErrorEvent {
}
