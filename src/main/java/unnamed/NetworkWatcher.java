/*
 * Keeps the service's record of its default network. onAvailable stores the network and marks it
 * present, and onLost clears it only when the lost one is the one stored. Each capability change
 * queues a TaskRunnable of kind 14 on the service's stats executor.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ralradex.project39.TunnelService;

/** Follows the default network while the tunnel runs; each change is reported by TaskRunnable kind 14. */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final ConnectivityManager connectivityManager;
    public final TunnelService service;

    public NetworkWatcher(int kind, ConnectivityManager connectivityManager, TunnelService service) {
        this.kind = kind;
        this.connectivityManager = connectivityManager;
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        service.defaultNetwork = network;
        service.hasNetwork = true;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // The work goes to the stats executor, so this callback returns without waiting for it.
        service.statsExecutor.execute(new TaskRunnable(service, connectivityManager, network, 14));
    }

    @Override
    public void onLost(Network network) {
        // Losing a network other than the stored one is ignored, so losing an older network after
        // a newer one became available keeps the newer one.
        if (network.equals(service.defaultNetwork)) {
            service.defaultNetwork = null;
            service.hasNetwork = false;
        }
    }
}
