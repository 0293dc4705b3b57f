package unnamed;

/**
 * The mode a request runs in.
 */
public interface RequestMode {
}
