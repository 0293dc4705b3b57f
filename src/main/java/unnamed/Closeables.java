package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closes after a use block, keeping the block's own failure first. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
