package unnamed;

/**
 * The file system a service works on.
 */
public interface FileStore {
}
