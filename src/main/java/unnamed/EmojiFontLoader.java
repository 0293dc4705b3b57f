package unnamed;

import android.content.Context;

/** Loads the emoji font in the background from the provider FontProviders finds for source. */
public final class EmojiFontLoader {
    public final Context source;

    public EmojiFontLoader(Context source) {
        this.source = source;
    }
}
