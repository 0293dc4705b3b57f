/*
 * A shared empty map. AbstractMap builds every read on entrySet, which is always empty, and put
 * throws.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The one empty map. */
public final class EmptyMapping extends AbstractMap {
    public static final EmptyMapping INSTANCE = new EmptyMapping();

    private EmptyMapping() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
