/*
 * Builds new LinkedHashMaps that keep insertion order, sized through Kotlin's mapCapacity.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/** Maps built from pairs, in their order. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacity(pairs.length));
        for (ValuePair pair : pairs) {
            // A repeated key keeps its first position but takes the last value given.
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map plus(Map first, Map second) {
        LinkedHashMap map = new LinkedHashMap(first);
        // Keys in second override those in first; neither input map is changed.
        map.putAll(second);
        return map;
    }

    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
