package unnamed;

import java.io.IOException;

/**
 * Where an encoder writes an object's fields, one value per field.
 */
public interface EncoderContext {
    EncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
