package unnamed;

/** Integer ranges. */
public final class Ranges {
    private Ranges() {
    }

    /** From start up to, not including, end. */
    public static IntSpan until(int start, int end) {
        return new IntSpan(start, end <= start ? start - 1 : end - 1);
    }
}
