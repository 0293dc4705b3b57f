package unnamed;

/** A named entry with the sink that takes events sent under its name; the sink may be null. */
public interface RegisteredEntry {
    String getName();

    EventSink getSink();
}
