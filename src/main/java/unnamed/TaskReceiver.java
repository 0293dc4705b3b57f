package unnamed;

/** Receives a payload posted to it. */
public interface TaskReceiver {
    void receive(TaskPayload payload);
}
