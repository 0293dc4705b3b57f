package unnamed;

/**
 * A web DOM error by its name, e.g. "NotAllowedError".
 */
public final class DomErrorType {
    public final String type;

    public DomErrorType(String type) {
        this.type = type;
    }
}
