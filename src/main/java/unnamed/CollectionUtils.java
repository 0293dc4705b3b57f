/*
 * Thin static wrappers that forward to Kotlin's CollectionsKt, so Java callers reach those helpers
 * through plain signatures.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Collection addAllTo(Iterable items, Collection destination) {
        return CollectionsKt.toCollection(items, destination);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }

    public static ArrayList plus(Iterable first, Iterable second) {
        // Copies first and then second into one new ArrayList, keeping order and duplicates: [1,
        // 2] plus [2] gives [1, 2, 2].
        return (ArrayList) addAllTo(second, addAllTo(first, new ArrayList()));
    }

    /** The mask's bit 0 set takes the default separator ", "; a null prefix or postfix is empty. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        // A limit of -1 joins every element; with mask 1 and separator "|", the result still uses
        // ", ".
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", null);
    }
}
