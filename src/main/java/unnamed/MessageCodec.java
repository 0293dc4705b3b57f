package unnamed;

import java.nio.ByteBuffer;

/** A message codec: one message to bytes. */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);
}
