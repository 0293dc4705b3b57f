package unnamed;

/** A versioned part that can be reset. */
public interface ua {
    int getVersion();

    void reset();
}
