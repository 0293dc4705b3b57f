package unnamed;

/**
 * A step taking two arguments, such as a fold over an accumulator and one element.
 */
public interface BinaryFunction {
    Object apply(Object first, Object second);
}
