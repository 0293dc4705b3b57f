package unnamed;

/** Copies a range of a byte array. */
public interface ByteArrayCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
