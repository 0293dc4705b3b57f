package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

/** The network extra of a broadcast, read in the typed form of API 33. */
public final class NetworkExtraCompat {
    private NetworkExtraCompat() {
    }

    public static Object get(Intent intent) {
        return intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK, Network.class);
    }
}
