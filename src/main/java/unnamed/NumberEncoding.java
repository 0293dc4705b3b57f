package unnamed;

/**
 * How a proto field writes an integer; DEFAULT is the plain varint.
 */
public enum NumberEncoding {
    DEFAULT
}
