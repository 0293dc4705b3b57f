package unnamed;

/**
 * A call taking one argument.
 */
public interface UnaryFunction {
    Object invoke(Object argument);
}
