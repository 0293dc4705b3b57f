package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** A string codec: text as UTF-8 bytes. */
public final class StringCodec {
    private StringCodec() {
    }

    /** The remaining bytes of the message as text; null stays null. */
    public static String decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.duplicate().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static ByteBuffer encodeMessage(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }
}
