/*
 * Declares one method that builds a Map from a MapInput.
 */
package unnamed;

import java.util.Map;

public interface MapSupplier {
    Map buildMap(MapInput kt);
}
