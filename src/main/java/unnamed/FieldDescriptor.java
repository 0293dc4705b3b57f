package unnamed;

import java.util.Map;

/**
 * One field an encoder writes: its name (null for proto fields, which go by tag) and its
 * properties keyed by their type, such as the ProtoFieldSpec under ProtoField.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
