/*
 * Runs one font fetch for each load call on the executor stored in the executor field, then
 * reports the typeface or the failure to the callback. The executor must be set before load, under
 * the same lock that load reads it with.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/** Fetches the font of a FontRequest on the executor set under lock before load. */
public final class FontMetadataLoader implements FontProviderConfig.Loader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(LoadCallback callback) {
        Executor runOn;
        synchronized (this.lock) {
            runOn = this.executor;
        }
        // If no executor was set, runOn is null, and execute throws a NullPointerException in the
        // caller. The fetch itself runs outside the lock.
        runOn.execute(() -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(this.context, null, this.request);
                FontsContractCompat.FontInfo[] fonts = result.getFonts();
                // A non-OK status, a missing font list and an empty one all become one exception,
                // which the catch below hands to onFailed. For example, status 1 gives "fetchFonts
                // failed (1)".
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || fonts == null || fonts.length == 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                callback.onLoaded(TypefaceCompat.createFromFontInfo(this.context, null, fonts, Typeface.NORMAL));
            } catch (Throwable error) {
                callback.onFailed(error);
            }
        });
    }
}
