/*
 * Exercises the JSON message codec. Method calls go out and come back as JSON objects; success
 * replies, error replies and plain messages are written as JSON arrays. An envelope either yields
 * its single value or throws a FlutterException built from its code, message and details. The
 * codec's configure step is also checked by counting the object encoders it registers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CodecJsonTest {
    private static final NetworkCodecUtils codec = NetworkCodecUtils.jsonCodec;

    /**
     * Turns encoded bytes back into text, so the encoded arrays can be compared as strings.
     */
    private static String text(ByteBuffer buffer) {
        return StringCodec.decodeMessage(buffer);
    }

    private static ByteBuffer bytes(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void methodCodecWritesAndReadsItsJson() throws Exception {
        Map args = new HashMap();
        args.put("id", 7);
        // In the round trip the arguments come back as a JSONObject, not as the original map.
        MethodCall call = codec.decodeMethodCall(codec.encodeMethodCall(new MethodCall("connect", args)));
        assertEquals("connect", call.method);
        assertEquals(7, ((JSONObject) call.arguments).getInt("id"));
        // A JSON null for args decodes to a Java null.
        assertNull(codec.decodeMethodCall(bytes("{\"method\":\"stop\",\"args\":null}")).arguments);

        assertEquals("[\"m\",\"t1\",5]", text(codec.encodeSuccess("m", "t1", 5)));
        // An error encodes as the literal error tag, then the code, a null slot and the message.
        assertEquals("[\"error\",\"E1\",null,\"boom\"]", text(codec.encodeError("E1", "boom")));
        assertEquals("[\"hi\"]", text(codec.encodeMessage("hi")));

        // A one-element array is a success envelope and yields its value.
        assertEquals("ok", codec.decodeEnvelope(bytes("[\"ok\"]")));
        // A three-element array is read as code, message and details, and is thrown.
        FlutterException error = assertThrows(FlutterException.class, () -> codec.decodeEnvelope(bytes("[\"E2\",\"bad\",{\"n\":1}]")));
        assertEquals("E2", error.code);
        assertEquals("bad", error.getMessage());
        assertEquals(1, ((JSONObject) error.details).getInt("n"));
        // Truncated JSON, trailing text after a value, and an object without a method must each
        // raise IllegalArgumentException.
        for (String bad : new String[]{"{\"method\":", "[1] x", "{\"args\":1}"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> codec.decodeMethodCall(bytes(bad)));
        }
    }

    @Test
    public void configureRegistersEachEncoder() {
        Map<Class, ObjectEncoder> registered = new HashMap<>();
        // The stub records only object encoders; value encoder registrations are dropped, so the
        // count below covers object encoders only.
        codec.configure(new EncoderConfig() {
            @Override
            public EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {
                registered.put(type, encoder);
                return this;
            }

            @Override
            public EncoderConfig registerEncoder(Class type, ValueEncoder encoder) {
                return this;
            }
        });
        // The map is keyed by type, so this counts 200 distinct registered types.
        assertEquals(200, registered.size());
        // These spot checks tie particular shared encoder instances to particular types.
        assertSame(ff2.a, registered.get(et2.class));
        assertSame(mc2.a, registered.get(go1.class));
        assertSame(ka2.a, registered.get(dq2.class));
    }
}
