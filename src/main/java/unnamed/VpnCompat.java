package unnamed;

import android.net.VpnService;

/** VpnService.Builder calls of API 29. */
public final class VpnCompat {
    private VpnCompat() {
    }

    /** The tunnel is not metered itself; apps see the metered state of the network beneath. */
    public static void applyApi29(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
