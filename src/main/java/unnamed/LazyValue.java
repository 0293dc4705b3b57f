package unnamed;

/**
 * A value made by its initializer when first needed.
 */
public final class LazyValue {
    public final Object initializer;

    public LazyValue(Object initializer) {
        this.initializer = initializer;
    }
}
