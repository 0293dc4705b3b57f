package unnamed;

/** Ends the current step with an error code as the exception's message. */
public final class LastError {
    private LastError() {
    }

    public static void set(String code) {
        throw new IllegalStateException(code);
    }
}
