package unnamed;

import java.nio.ByteBuffer;

/** A method codec: method calls and their result envelopes to and from bytes. */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer message);

    ByteBuffer encodeSuccess(String method, String taskId, Object result);

    ByteBuffer encodeError(String errorCode, String errorMessage);

    Object decodeEnvelope(ByteBuffer envelope);
}
