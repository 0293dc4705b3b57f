package unnamed;

/** Takes the trace lines of the native library lookup (format and arguments). */
public interface yh1 {
    void t(String format, Object[] args);
}
