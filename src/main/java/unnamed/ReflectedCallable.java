package unnamed;

/**
 * A callable as the reflection implementation sees it.
 */
public interface ReflectedCallable {
}
