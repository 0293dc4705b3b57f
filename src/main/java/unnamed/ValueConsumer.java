package unnamed;

/** Takes each value handed to it. */
public interface ValueConsumer {
    void accept(Object value);
}
