package unnamed;

import java.io.IOException;
import java.io.Reader;

/** Reads a whole stream of text. */
public final class TextReading {
    private TextReading() {
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        for (int read; (read = reader.read(buffer)) >= 0; ) {
            text.append(buffer, 0, read);
        }
        return text.toString();
    }
}
