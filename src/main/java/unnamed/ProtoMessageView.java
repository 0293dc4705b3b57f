package unnamed;

/**
 * Read access to a proto message or its builder.
 */
public interface ProtoMessageView {
}
