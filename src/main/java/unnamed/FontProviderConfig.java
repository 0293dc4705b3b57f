package unnamed;

/** A found font provider, with the loader that fetches its font. */
public final class FontProviderConfig {
    public final Loader loader;

    public FontProviderConfig(Loader loader) {
        this.loader = loader;
    }

    /** Loads the font and tells callback the outcome. */
    public interface Loader {
        void load(LoadCallback callback);
    }
}
