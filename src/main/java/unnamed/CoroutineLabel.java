package unnamed;

/**
 * A coroutine's name, held in its context under KEY.
 */
public final class CoroutineLabel implements ContextEntry {
    public static final Object KEY = new Object();
    public final String name;

    public CoroutineLabel(String name) {
        this.name = name;
    }

    @Override
    public Object getKey() {
        return KEY;
    }

    @Override
    public String toString() {
        return "CoroutineName(" + name + ')';
    }
}
