/*
 * Passes string work on to Kotlin's StringsKt, so Java callers get Kotlin's rules for splitting,
 * trimming, prefixes, suffixes and number parsing.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Splits at any of the delimiters, keeping empty parts. */
    public static List split(CharSequence text, char[] delimiters) {
        // false keeps delimiter matching case-sensitive and limit 0 means no limit on the parts;
        // "a,,b" split on ',' gives [a, , b].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static Long toLongOrNull(String text) {
        // Gives null rather than an exception for text that is not a long, including values beyond
        // its range.
        return StringsKt.toLongOrNull(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(CharSequence text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }
}
