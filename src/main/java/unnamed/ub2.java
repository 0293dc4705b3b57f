package unnamed;

/** Copies a range of a byte array. */
public interface ub2 {
    byte[] copyRange(byte[] source, int offset, int length);
}
