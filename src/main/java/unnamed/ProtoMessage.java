package unnamed;

/**
 * A proto message.
 */
public interface ProtoMessage {
}
