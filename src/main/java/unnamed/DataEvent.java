package unnamed;

/** An event handed to a ValueConsumer inside an EventWrapper; the consumer alone reads it. */
public interface DataEvent {
}
