package unnamed;

/**
 * An accumulator a context fold hands through unchanged.
 */
public interface FoldAccumulator {
}
