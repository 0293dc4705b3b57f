package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kotlin's string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Splits at any of the delimiters, keeping empty parts. */
    public static List split(CharSequence text, char[] delimiters) {
        ArrayList parts = new ArrayList();
        int start = 0;
        for (int index = 0; index < text.length(); index++) {
            for (char delimiter : delimiters) {
                if (text.charAt(index) == delimiter) {
                    parts.add(text.subSequence(start, index).toString());
                    start = index + 1;
                    break;
                }
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static Long toLongOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(CharSequence text, String suffix) {
        return text.toString().endsWith(suffix);
    }
}
