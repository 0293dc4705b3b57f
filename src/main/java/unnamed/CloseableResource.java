package unnamed;

import java.io.Closeable;

/** A resource closed through Resources.closeQuietly. */
public interface CloseableResource extends Closeable {
}
