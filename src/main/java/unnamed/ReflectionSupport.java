package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * The reflection factory in use; without the full reflection library it is the plain one, which
 * hands references back as they are.
 */
public final class ReflectionSupport {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionSupport() {
    }
}
