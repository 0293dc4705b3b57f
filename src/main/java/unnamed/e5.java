package unnamed;

import kotlin.collections.ArraysKt;

/** Kotlin's array plus: a new array of the first's bytes then the second's. */
public final class e5 {
    private e5() {
    }

    public static byte[] n(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
