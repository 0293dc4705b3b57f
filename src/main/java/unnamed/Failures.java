/*
 * Helpers that each end the caller by throwing. They raise a NullPointerException or an
 * IllegalArgumentException with the given message, an IllegalStateException, or Kotlin's
 * uninitialized-property failure for the named property.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Raises the failures that Kotlin's generated checks raise. */
public final class Failures {
    private Failures() {
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * With no message given, the IllegalStateException carries a null message.
     */
    public static void fail() {
        throw new IllegalStateException();
    }
}
