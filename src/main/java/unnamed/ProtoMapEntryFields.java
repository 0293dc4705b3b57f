package unnamed;

/**
 * The proto fields a map entry is written as: the key under tag 1, the value under tag 2.
 */
public final class ProtoMapEntryFields {
    public static final FieldDescriptor KEY = EncodingSupport.build(EncodingSupport.withProperty(ProtoField.class, new ProtoFieldSpec(1, NumberEncoding.DEFAULT)));
    public static final FieldDescriptor VALUE = EncodingSupport.build(EncodingSupport.withProperty(ProtoField.class, new ProtoFieldSpec(2, NumberEncoding.DEFAULT)));

    private ProtoMapEntryFields() {
    }
}
