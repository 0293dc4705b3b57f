package unnamed;

/** Getting the credential failed for an unknown reason. */
public final class mc0 extends nc0 {
    public mc0(String message) {
        super(message);
    }
}
