package unnamed;

/** A number that a repeated task keeps between runs. */
public final class LongHolder {
    public long value;
}
