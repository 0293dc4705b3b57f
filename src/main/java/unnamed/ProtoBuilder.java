package unnamed;

/**
 * Builds a proto message, starting from the one it is seeded with.
 */
public abstract class ProtoBuilder {
    public final ProtoMessage source;

    protected ProtoBuilder(ProtoMessage source) {
        this.source = source;
    }
}
