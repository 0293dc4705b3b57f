/*
 * Checks the map-entry encoders against a recording EncoderContext that logs each field, by name
 * or by proto tag, followed by its value. Encoders that don't accept a value are expected to throw
 * EncodeException naming its class and to write nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LibraryEncodersTest {
    @Test
    public void writesMapEntriesAndRefusesOtherValuesByClassName() throws Exception {
        List<Object> written = new ArrayList<>();
        // A field with a null name is logged by the tag of its ProtoFieldSpec property.
        EncoderContext context = new EncoderContext() {
            @Override
            public EncoderContext add(FieldDescriptor field, Object value) {
                written.add(field.name != null ? field.name : ((ProtoFieldSpec) field.properties.get(ProtoField.class)).tag);
                written.add(value);
                return this;
            }
        };
        Map.Entry<String, Integer> entry = new AbstractMap.SimpleEntry<>("k", 7);
        FallbackEncoder.ONE_ENCODER.encode(entry, context);
        new FallbackEncoder(3).encode(entry, context);
        assertEquals(List.of("key", "k", "value", 7, 1, "k", 2, 7), written);

        for (Encoder encoder : new Encoder[]{FallbackEncoder.ZERO_ENCODER, FallbackEncoder.TWO_ENCODER, new FallbackEncoder(9), ProtoFieldEncoder.INSTANCE}) {
            EncodeException refused = assertThrows(EncodeException.class, () -> encoder.encode(12L, context));
            assertEquals("Couldn't find encoder for type java.lang.Long", refused.getMessage());
        }
        // Still 8 after the loop, because each refused encode added nothing.
        assertEquals(8, written.size());
    }
}
