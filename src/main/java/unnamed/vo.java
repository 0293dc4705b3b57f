package unnamed;

/** A function of one value. */
public interface vo {
    Object apply_2(Object value);
}
