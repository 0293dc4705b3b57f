package unnamed;

/**
 * The options an AliasedKey is made with.
 */
public interface KeyOptions {
}
