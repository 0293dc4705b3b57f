/*
 * Represents a reference to a Java property whose use first checks that full Kotlin reflection is
 * available. checkReflection rejects synthetic Java properties, then asks the base class for the
 * reflected callable. If it gets back this same object, no reflection runtime is present and it
 * raises an error; otherwise it repeats the check on the resolved object. getReflection returns
 * the instance itself, so resolving from a bare reference ends at the identity test.
 */
package unnamed;

public final class JavaPropertyReference extends PropertyReferenceBase implements PropertyCallable, UnaryFunction {
    public final void checkReflection() {
        if (syntheticJavaProperty) {
            throw new UnsupportedOperationException(
                    "Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        ReflectedCallable reflected = resolveReflected();
        // Identity, not equality, is tested: a resolver that can only hand back the reference
        // itself means no reflection implementation is loaded.
        if (reflected == this) {
            throw new ReflectionUnavailableError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((JavaPropertyReference) ((PropertyCallable) reflected)).checkReflection();
    }

    public JavaPropertyReference(Object receiver, Class owner, String name, String signature) {
        super(receiver, owner, name, signature);
    }

    @Override
    public final Object invoke(Object argument) {
        // Any unsupported or missing reflection surfaces here as an exception before the body is
        // reached.
        checkReflection();
        throw null;
    }

    @Override
    public final ReflectedCallable getReflection() {
        // The call only dereferences the factory field, so a missing factory fails here with
        // NullPointerException before this is returned.
        ReflectionSupport.factory.getClass();
        return this;
    }
}
