package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** The charset that text is read in by default. */
public final class CharsetConstants {
    public static final Charset defaultCharset = Charsets.UTF_8;

    private CharsetConstants() {
    }
}
