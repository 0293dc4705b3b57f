package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Read-only lists of given items. */
public final class ListUtils {
    private ListUtils() {
    }

    public static List listOf(Object... items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
