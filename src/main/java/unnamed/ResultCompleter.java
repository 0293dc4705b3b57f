package unnamed;

/** Completes a waiting future once: with a value, or with the failure that replaced it. */
public interface ResultCompleter {
    void set(Object value);

    void setException(Throwable error);
}
