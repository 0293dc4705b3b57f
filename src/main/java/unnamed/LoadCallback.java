package unnamed;

/** Told once when a font load ends: the loaded typeface or the failure. */
public interface LoadCallback {
    void onLoaded(android.graphics.Typeface typeface);

    void onFailed(Throwable error);
}
