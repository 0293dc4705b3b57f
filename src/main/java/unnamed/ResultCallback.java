package unnamed;

/** Takes one answer from the app: a permission or activity result, or a tunnel state or event. */
public interface ResultCallback {
    void deliver(Object value);
}
