package unnamed;

/** Getting the credential was interrupted. */
public final class rc0 extends nc0 {
    public rc0(String message) {
        super(message);
    }
}
