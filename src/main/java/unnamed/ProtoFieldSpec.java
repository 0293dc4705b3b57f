package unnamed;

/**
 * A proto field's tag and integer encoding.
 */
public final class ProtoFieldSpec implements ProtoField {
    public final int tag;
    public final NumberEncoding intEncoding;

    public ProtoFieldSpec(int tag, NumberEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
