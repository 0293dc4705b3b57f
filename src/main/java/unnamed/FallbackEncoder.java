/*
 * An Encoder whose behaviour is chosen by its kind code. Kinds 1 and 3 write a Map.Entry's key and
 * value into an EncoderContext, using the map-entry field descriptors for kind 1 and the proto
 * map-entry ones for kind 3. Kinds 0, 2 and any other value throw EncodeException naming the
 * value's class. The static block creates shared instances for kinds 0, 1 and 2; kind 3 needs its
 * own instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class FallbackEncoder implements Encoder {
    public static final FallbackEncoder ZERO_ENCODER;
    public static final FallbackEncoder ONE_ENCODER;
    public static final FallbackEncoder TWO_ENCODER;
    public final int kind;

    public FallbackEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object encoder) throws IOException {
        switch (this.kind) {
            case 0:
                // The value must be non-null here, since a null value fails on getClass before the
                // EncodeException is built.
                Class<? extends Object> type = value.getClass();
                throw new EncodeException("Couldn't find encoder for type " + type.getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) value;
                EncoderContext context = (EncoderContext) encoder;
                context.add(MapEntryFields.KEY, entry.getKey());
                context.add(MapEntryFields.VALUE, entry.getValue());
                return;
            case 2:
                type = value.getClass();
                throw new EncodeException("Couldn't find encoder for type " + type.getCanonicalName());
            case 3:
                entry = (Map.Entry) value;
                context = (EncoderContext) encoder;
                context.add(ProtoMapEntryFields.KEY, entry.getKey());
                context.add(ProtoMapEntryFields.VALUE, entry.getValue());
                return;
            default:
                type = value.getClass();
                throw new EncodeException("Couldn't find encoder for type " + type.getCanonicalName());
        }
    }

    static {
        ZERO_ENCODER = new FallbackEncoder(0);
        ONE_ENCODER = new FallbackEncoder(1);
        TWO_ENCODER = new FallbackEncoder(2);
    }
}
