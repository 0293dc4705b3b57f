package unnamed;

/** Something released once it is no longer used. */
public interface Releasable {
    void release();
}
