package unnamed;

/** A request put on a RequestQueue; the queue alone reads it. */
public interface QueuedRequest {
}
