package unnamed;

/**
 * The error is of a kind the mapper does not know.
 */
public final class UnsupportedErrorException extends Exception {
}
