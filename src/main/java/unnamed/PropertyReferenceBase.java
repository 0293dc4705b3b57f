package unnamed;

/**
 * A reference to a property: its receiver, owner, name and JVM signature. The reflected form is
 * computed by getReflection once and kept.
 */
public abstract class PropertyReferenceBase implements ReflectedCallable {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    /**
     * References made from the four-argument form are never synthetic Java properties.
     */
    public final boolean syntheticJavaProperty = false;
    private ReflectedCallable reflected;

    protected PropertyReferenceBase(Object receiver, Class owner, String name, String signature) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public abstract ReflectedCallable getReflection();

    public final synchronized ReflectedCallable resolveReflected() {
        if (reflected == null) {
            reflected = getReflection();
        }
        return reflected;
    }
}
