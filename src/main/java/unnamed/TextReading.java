package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/** Reads a whole stream of text. */
public final class TextReading {
    private TextReading() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
