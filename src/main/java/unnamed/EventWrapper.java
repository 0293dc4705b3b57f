package unnamed;

/** Wraps a DataEvent for the ValueConsumer it is handed to. */
public final class EventWrapper {
    public final DataEvent event;

    public EventWrapper(DataEvent event) {
        this.event = event;
    }
}
