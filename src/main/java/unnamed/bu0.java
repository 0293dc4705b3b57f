package unnamed;

/** No credential was available. */
public final class bu0 extends nc0 {
    public bu0(String message) {
        super(message);
    }
}
