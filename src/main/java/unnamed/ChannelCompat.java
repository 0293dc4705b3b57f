package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The app's notification channels. */
public final class ChannelCompat {
    private ChannelCompat() {
    }

    /** Marks where API 26 classes are first touched; there is nothing to set up before them. */
    public static void prepare() {
    }

    public static NotificationChannel createDefault(String name) {
        return new NotificationChannel("tunnel", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createQuiet(String name) {
        return new NotificationChannel("tunnel_quiet", name, NotificationManager.IMPORTANCE_MIN);
    }

    /** The tunnel's channels show no badge. */
    public static void configure(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getLoginChannel(NotificationManager manager) {
        return manager.getNotificationChannel("login");
    }

    /** Login requests come with high importance, as they wait on the user. */
    public static NotificationChannel createLoginChannel(String name) {
        return new NotificationChannel("login", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
