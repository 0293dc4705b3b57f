package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.ralradex.project39.PollWorker;
import com.ralradex.project39.WifiJoinedReceiver;

import java.util.concurrent.TimeUnit;

/** What runs in the background: the periodic notification poll and the Wi-Fi join broadcast. */
public final class BackgroundSetup {
    private BackgroundSetup() {
    }

    /** Enqueues the poll work once and registers for Wi-Fi joins; repeated calls change nothing. */
    public static void ensure(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PollWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("prosvet-notify", ExistingPeriodicWorkPolicy.KEEP, request);
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager != null) {
            // Mutable, so the system can add the joined network to the broadcast. The same
            // PendingIntent replaces an earlier registration.
            PendingIntent joined = PendingIntent.getBroadcast(context, 0, new Intent(context, WifiJoinedReceiver.class).setAction("com.ralradex.tunnel.WIFI_JOINED"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            NetworkRequest wifi = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            connectivityManager.registerNetworkCallback(wifi, joined);
        }
    }

    /** Records whether location access, which Wi-Fi details need, was granted. */
    public static void setLocationGranted(Context context, boolean granted) {
        context.getSharedPreferences("notify", 0).edit().putBoolean("locationGranted", granted).apply();
    }
}
