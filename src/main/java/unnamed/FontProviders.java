/*
 * Asks the package manager for content providers answering the LOAD_EMOJI_FONT action and skips
 * any outside a system app. The first one left becomes a FontRequest for the emoji font, with that
 * package's signing certificates as its single certificate set. The request is wrapped in a
 * FontMetadataLoader inside a FontProviderConfig.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds the system app that provides the emoji font, as EmojiCompat's default config does. */
public final class FontProviders {
    private FontProviders() {
    }

    /** The config of the first system provider of the emoji font action, or null when there is none. */
    public static FontProviderConfig find(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // A result without provider or application info, or without the FLAG_SYSTEM bit, is
            // passed over so the next one can be tried.
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                List<byte[]> certificates = new ArrayList<>();
                // Each signature's bytes become one entry of the certificate list, in the order
                // the package info gives them.
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certificates.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
                return new FontProviderConfig(new FontMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found at this point, the search ends with null rather
                // than trying the next provider.
                return null;
            }
        }
        return null;
    }
}
