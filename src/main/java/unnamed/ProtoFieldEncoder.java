/*
 * An Encoder with one shared instance whose encode never writes anything: every value, whatever
 * its type, is rejected with the exception built by EncodingSupport.unsupportedType.
 */
package unnamed;

public final class ProtoFieldEncoder implements Encoder {
    public static final ProtoFieldEncoder INSTANCE;

    static {
        INSTANCE = new ProtoFieldEncoder();
        // Builds the field descriptors for tags 1 and 2
        EncodingSupport.build(EncodingSupport.withProperty(ProtoField.class, new ProtoFieldSpec(1, NumberEncoding.DEFAULT)));
        EncodingSupport.build(EncodingSupport.withProperty(ProtoField.class, new ProtoFieldSpec(2, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object encoder) {
        throw EncodingSupport.unsupportedType(value);
    }
}
