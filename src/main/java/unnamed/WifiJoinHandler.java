package unnamed;

import android.content.Context;
import android.net.Network;

/** Runs off the main thread when the device joins a Wi-Fi network. */
public final class WifiJoinHandler {
    private WifiJoinHandler() {
    }

    /** Catches up on notifications once the joined network is up. */
    public static void onJoined(Context context, Network network) {
        if (network != null) {
            NotificationPoller.INSTANCE.poll(context);
        }
    }
}
