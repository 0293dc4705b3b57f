package unnamed;

/**
 * The kind of a request.
 */
public interface RequestKind {
}
