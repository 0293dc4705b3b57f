package unnamed;

/**
 * The type a proto field's tag spec is stored under in a field's properties.
 */
public interface ProtoField {
}
