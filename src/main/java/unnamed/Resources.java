package unnamed;

/** Closing without failing the caller. */
public final class Resources {
    private Resources() {
    }

    /** Closes resource when there is one; a checked failure of close is dropped, a RuntimeException is rethrown. */
    public static void closeQuietly(CloseableResource resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
