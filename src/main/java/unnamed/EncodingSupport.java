package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncodingSupport {
    private EncodingSupport() {
    }

    /**
     * Starts a field's properties with one property, keyed by its type.
     */
    public static Map<Class<?>, Object> withProperty(Class<?> type, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    /**
     * A proto field with the given properties; it has no name, as proto fields go by tag.
     */
    public static FieldDescriptor build(Map<Class<?>, Object> properties) {
        return new FieldDescriptor(null, Collections.unmodifiableMap(properties));
    }

    /**
     * The refusal of a value no encoder is held for, named by its class.
     */
    public static EncodeException unsupportedType(Object value) {
        return new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
