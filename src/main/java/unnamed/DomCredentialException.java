package unnamed;

/**
 * A credential request failed with a DOM error.
 */
public final class DomCredentialException extends Exception {
    public final DomErrorType domError;

    public DomCredentialException(DomErrorType domError, String message) {
        super(message);
        this.domError = domError;
    }
}
