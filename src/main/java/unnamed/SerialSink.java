package unnamed;

/**
 * Takes output in order.
 */
public interface SerialSink {
}
