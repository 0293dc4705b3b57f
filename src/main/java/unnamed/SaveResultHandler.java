package unnamed;

/** Answers a file save: the saved path, or an error with its message and detail. */
public interface SaveResultHandler {
    void onSuccess(String path);

    void onError(String message, String detail);
}
