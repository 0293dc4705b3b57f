package unnamed;

/** Produces the value that completes a waiting future; its failure completes it instead. */
public interface ValueProducer {
    Object produce() throws Exception;
}
