package unnamed;

/**
 * The input a MapSupplier builds a map from.
 */
public interface MapInput {
}
