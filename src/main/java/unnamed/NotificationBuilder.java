/*
 * Gathers a notification's texts, intent, priority, category, flags, timeout, style and actions,
 * then passes them to a platform Notification.Builder for the channel in build. Within this class,
 * the notification field only holds the small icon id and the flag bits; build reads them but
 * returns a new notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

/** Collects a notification's parts and builds it for its channel. */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public android.app.PendingIntent contentIntent;
    public int priority;
    public String category;
    public long timeoutMs;
    public ExpandedTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Texts longer than 5120 characters are cut there. */
    public static CharSequence limitLength(CharSequence text) {
        // A 6000-character text comes back as its first 5120 characters; null and shorter texts
        // are returned unchanged.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setFlag(int flag) {
        // Flags add up with OR and are never cleared here. build turns the ongoing,
        // only-alert-once and auto-cancel bits into builder calls.
        notification.flags |= flag;
    }

    public void setStyle(ExpandedTextStyle style) {
        this.style = style;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setCategory(category)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A timeout of zero or below leaves the notification without one.
        if (timeoutMs > 0) {
            builder.setTimeoutAfter(timeoutMs);
        }
        if (style != null) {
            // bigText is read here, so a change made after setStyle still shows.
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        for (NotificationAction action : actions) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, action.icon), action.title, action.intent).build());
        }
        return builder.build();
    }
}
