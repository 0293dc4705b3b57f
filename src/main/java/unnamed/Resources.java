package unnamed;

/** Closing without failing the caller. */
public final class Resources {
    private Resources() {
    }

    /** Closes resource when there is one; an IOException of close is dropped. */
    public static void closeQuietly(CloseableResource resource) {
        NetworkCodecUtils.closeQuietly(resource);
    }
}
