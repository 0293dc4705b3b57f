package unnamed;

/** Gives the key an EventDispatcher files an event under: its source's key. */
public final class EventKeys {
    public static String keyFor(EventSource source) {
        return source.getKey();
    }
}
