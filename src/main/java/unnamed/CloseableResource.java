package unnamed;

/** A resource closed through Resources.closeQuietly. */
public interface CloseableResource {
    void close() throws Exception;
}
