/*
 * Declares one callback that writes a value into a target object and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object target) throws IOException;
}
