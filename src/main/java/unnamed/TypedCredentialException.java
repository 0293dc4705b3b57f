package unnamed;

/**
 * A credential request failed with an error named by its type string.
 */
public final class TypedCredentialException extends Exception {
    public final String type;

    public TypedCredentialException(String message, String type) {
        super(message);
        this.type = type;
    }
}
