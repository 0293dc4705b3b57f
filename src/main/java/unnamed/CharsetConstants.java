package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that text is read in by default. */
public final class CharsetConstants {
    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
