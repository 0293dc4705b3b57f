package unnamed;

/** What an EventSink is delivered; the sink alone reads it. */
public interface EventPayload {
}
