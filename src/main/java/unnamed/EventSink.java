package unnamed;

/**
 * Where events go: delivered payloads (DispatchRunnable kind 8) and events sent by name through a
 * RegisteredEntry (TaskRunnable kind 3).
 */
public interface EventSink {
    void deliver(EventPayload payload);

    void accept(SinkEvent event);
}
