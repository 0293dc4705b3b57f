/*
 * Looks up the NotificationManager once when made and posts through it. Posting again with the
 * same id replaces the earlier notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts notifications through the system's manager. */
public final class NotificationPoster {
    public final NotificationManager manager;

    public NotificationPoster(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
    }

    public void post(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
