package unnamed;

/** An event sent to the EventSink of the first RegisteredEntry under a name. */
public interface SinkEvent {
}
