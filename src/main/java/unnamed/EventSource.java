package unnamed;

/** Where an event comes from; its key names it to an EventDispatcher. */
public interface EventSource {
    String getKey();
}
