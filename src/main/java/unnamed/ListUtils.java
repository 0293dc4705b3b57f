/*
 * Passes the items on to Kotlin's listOf to get a read-only list of them.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Read-only lists of given items. */
public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object... items) {
        return CollectionsKt.listOf(items);
    }
}
