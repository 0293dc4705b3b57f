package unnamed;

/** Takes the trace lines of the native library lookup (format and arguments). */
public interface LibraryLookupLogger {
    void log(String format, Object[] args);
}
