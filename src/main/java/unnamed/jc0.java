package unnamed;

/** Getting the credential was cancelled. */
public final class jc0 extends nc0 {
    public jc0(String message) {
        super(message);
    }
}
