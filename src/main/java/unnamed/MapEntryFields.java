package unnamed;

import java.util.Collections;

/**
 * The named fields a map entry is written as.
 */
public final class MapEntryFields {
    public static final FieldDescriptor KEY = new FieldDescriptor("key", Collections.emptyMap());
    public static final FieldDescriptor VALUE = new FieldDescriptor("value", Collections.emptyMap());

    private MapEntryFields() {
    }
}
