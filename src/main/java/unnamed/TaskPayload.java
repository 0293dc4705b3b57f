package unnamed;

/** What a TaskReceiver receives; the receiver alone reads it. */
public interface TaskPayload {
}
