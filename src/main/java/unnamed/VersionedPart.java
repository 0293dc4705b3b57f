package unnamed;

/** A versioned part that can be reset. */
public interface VersionedPart {
    int getVersion();

    void reset();
}
