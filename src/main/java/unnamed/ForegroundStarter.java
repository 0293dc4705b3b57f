package unnamed;

import android.app.Notification;
import android.app.Service;

/** Starts a service in the foreground with its notification, id 39. */
public final class ForegroundStarter {
    private ForegroundStarter() {
    }

    public static void startApi34(Service service, Notification notification, int type) {
        service.startForeground(39, notification, type);
    }

    public static void startApi29(Service service, Notification notification, int type) {
        service.startForeground(39, notification, type);
    }
}
