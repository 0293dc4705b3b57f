package unnamed;

/**
 * A property as the reflection implementation sees it.
 */
public interface PropertyCallable extends ReflectedCallable {
}
