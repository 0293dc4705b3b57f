/*
 * Fetches pending notification items from a configured HTTP endpoint and posts the new ones as
 * Android notifications, keeping all state in the "notify" SharedPreferences. poll reads the base
 * URL, key, wanted kinds and last poll time, asks for items since then, and passes the parsed JSON
 * array to handleItems, which drops ids already shown and calls showNotification for the rest. A
 * 401 goes to handleUnauthorized, and a 200 resets its refusal count.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.OperationKt;
import androidx.work.Tracer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import com.flaymi.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationPoller {

    public static final NotificationPoller INSTANCE = new NotificationPoller();

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static volatile Thread pollThread;

    /**
     * Counts consecutive 401 responses in "refused": the first two only store 1 and 2, and the
     * third (2 plus 1 equals 3) removes the counter and the key, stops the named work and clears
     * the saved tunnel config. With the key gone, later poll calls return before any request.
     */
    public static void handleUnauthorized(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify", 0);
        int refused = preferences.getInt("refused", 0) + 1;
        if (refused >= 3) {
            preferences.edit().remove("refused").remove("key").apply();
            // Stop the scheduled poll work after repeated refusals
            WorkManagerImpl workController = WorkManagerImpl.getInstance(context);
            Tracer tracer = workController.getConfiguration().getTracer();
            String operationName = "CancelWorkByName_".concat("prosvet-notify");
            SerialExecutor serialExecutor = workController.getWorkTaskExecutor().getSerialTaskExecutor();
            serialExecutor.getClass();
            OperationKt.launchOperation(tracer, operationName, serialExecutor, new WorkBlock(0, workController));
            context.getSharedPreferences("tunnel", 0).edit().remove("lastConfig").apply();
            return;
        }
        preferences.edit().putInt("refused", refused).apply();
    }

    /**
     * Both the notification id and the pending-intent request code are id.hashCode(), so a
     * repeated item id replaces its earlier notification instead of adding another.
     */
    public static void showNotification(Context context, final String id, final String kind, String title, String body) {
        String channelId = "admin";
        context.getClass();
        // Channels exist only from API 26; each is created only when absent, so repeated calls
        // leave existing channel settings untouched.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager systemService = context.getSystemService(NotificationManager.class);
            ValuePair[] channels = new ValuePair[3];
            channels[0] = new ValuePair("support", R.string.channel_support);
            channels[1] = new ValuePair("account", R.string.channel_account);
            channels[2] = new ValuePair("admin", R.string.channel_admin);
            for (ValuePair channel : (List<ValuePair>) ListUtils.listOf(channels)) {
                String channelKey = (String) channel.first;
                int nameRes = ((Number) channel.second).intValue();
                if (systemService.getNotificationChannel(channelKey) == null) {
                    ChannelCompat.prepare();
                    systemService.createNotificationChannel(ChannelCompat.create(channelKey, context.getString(nameRes)));
                }
            }
            if (ChannelCompat.getLoginChannel(systemService) == null) {
                ChannelCompat.prepare();
                systemService.createNotificationChannel(ChannelCompat.createLoginChannel(context.getString(R.string.channel_login)));
            }
        }
        // Without a launch intent for this package, nothing is posted at all.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            String route;
            // Maps the kind to the route extra put on the launch intent; any unlisted kind gets
            // /home.
            switch (kind) {
                case "support":
                    route = "/more/support/chat";
                    break;
                case "account":
                    route = "/more/subscription";
                    break;
                case "admin_server":
                    route = "/admin/servers";
                    break;
                case "admin_login":
                    route = "/admin/panel-login";
                    break;
                case "admin_ticket":
                    route = "/admin/tickets";
                    break;
                case "admin_user":
                    route = "/admin/users";
                    break;
                default:
                    route = "/home";
                    break;
            }
            launchIntentForPackage.putExtra("route", route);
            // FLAG_UPDATE_CURRENT makes a reused request code carry this call's route extra, and
            // FLAG_IMMUTABLE stops other apps from altering the intent.
            PendingIntent activity = PendingIntent.getActivity(context, id.hashCode(), launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // admin_login goes to the login channel and support to support; admin_server,
            // admin_ticket and admin_user stay on admin; every other kind, such as account or an
            // unknown one, goes to account.
            if (kind.equals("admin_login")) {
                channelId = "login";
            } else if (kind.equals("support")) {
                channelId = "support";
            } else if (!StringUtils.startsWith(kind, "admin", false)) {
                channelId = "account";
            }
            NotificationBuilder builder = new NotificationBuilder(context, channelId);
            builder.notification.icon = R.drawable.ic_tunnel;
            builder.contentTitle = NotificationBuilder.limitLength(title);
            builder.contentText = NotificationBuilder.limitLength(body);
            ExpandedTextStyle style = new ExpandedTextStyle();
            style.bigText = NotificationBuilder.limitLength(body);
            builder.setStyle(style);
            builder.contentIntent = activity;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL);
            // Login alerts get high priority and time out after 120000 ms, two minutes; all others
            // use default priority and no timeout.
            builder.priority = kind.equals("admin_login") ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT;
            if (kind.equals("admin_login")) {
                builder.timeoutMs = 120000L;
            }
            Notification notification = builder.build();
            notification.getClass();
            // A SecurityException from posting is swallowed; the id was already recorded as shown,
            // so the item is not retried.
            try {
                new NotificationPoster(context).post(id.hashCode(), notification);
            } catch (SecurityException unused) {
            }
        }
    }

    /**
     * Does nothing unless both apiBase and key are stored. lastPoll is sent as since only when
     * positive. The time taken before the request becomes the new lastPoll, stored only after
     * handleItems returns, so a failed or non-200 poll repeats the same window next time.
     */
    public final void poll(Context context) {
        context.getClass();
        SharedPreferences preferences = context.getSharedPreferences("notify", 0);
        String notifyKey = null;
        String apiBase = preferences.getString("apiBase", null);
        if (apiBase != null && (notifyKey = preferences.getString("key", null)) != null) {
            String kindsValue = preferences.getString("kinds", "");
            // Kinds are a comma list with empty parts dropped, so "support,,account" becomes
            // {support, account}; an empty or missing value leaves an empty set.
            Iterable kindParts = StringUtils.split(kindsValue == null ? "" : kindsValue, new char[]{','});
            List<String> kindList = new ArrayList<>();
            for (Object part : kindParts) {
                if (((String) part).length() > 0) {
                    kindList.add((String) part);
                }
            }
            Set<String> kinds = CollectionUtils.toSet(kindList);
            long lastPoll = preferences.getLong("lastPoll", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            JSONArray items;
            try {
                String pollUrl = apiBase + "/notify/poll";
                if (lastPoll > 0) {
                    pollUrl = pollUrl + "?since=" + lastPoll;
                }
                URLConnection openConnection = new URL(pollUrl).openConnection();
                openConnection.getClass();
                HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                httpURLConnection.setRequestProperty("X-Notify-Key", notifyKey);
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(15000);
                BufferedReader bufferedReader = null;
                try {
                    int responseCode = httpURLConnection.getResponseCode();
                    // A 401 counts toward the refusal limit. Only a 200 opens a reader, so every
                    // other code, 401 included, ends at the null-reader return below.
                    if (responseCode == 401) {
                        handleUnauthorized(context);
                    }
                    if (responseCode == 200) {
                        // Any 200 clears the refusal count, so only refusals in a row reach three.
                        preferences.edit().remove("refused").apply();
                        InputStream inputStream = httpURLConnection.getInputStream();
                        inputStream.getClass();
                        Charset charset = CharsetConstants.defaultCharset;
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    }
                } catch (Throwable th) {
                    httpURLConnection.disconnect();
                    throw th;
                }
                if (bufferedReader == null) {
                    httpURLConnection.disconnect();
                    return;
                }
                try {
                    String text;
                    try {
                        text = TextReading.readText(bufferedReader);
                    } catch (Throwable th) {
                        Closeables.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    bufferedReader.close();
                    items = new JSONArray(text);
                } catch (Throwable th) {
                    httpURLConnection.disconnect();
                    throw th;
                }
                httpURLConnection.disconnect();
            } catch (Exception unused) {
                // Any Exception, including network errors and a body that is not a JSON array,
                // abandons this poll silently without advancing lastPoll.
                return;
            }
            // handleItems sits outside the try, so an exception thrown while handling items
            // reaches the caller.
            handleItems(context, items, kinds);
            preferences.edit().putLong("lastPoll", currentTimeMillis).apply();
        }
    }

    /**
     * Synchronized so overlapping calls on the shared instance cannot both read the same shown
     * list and overwrite each other's additions. Shown ids are stored newline-joined, oldest
     * first; the deque keeps their order for trimming and the hash set gives quick duplicate
     * checks.
     */
    public final synchronized void handleItems(Context context, JSONArray jSONArray, Set<String> kinds) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("notify", 0);
            String shownValue = preferences.getString("shown", "");
            Iterable shownParts = StringUtils.split(shownValue == null ? "" : shownValue, new char[]{'\n'});
            List<String> shownList = new ArrayList<>();
            for (Object part : shownParts) {
                if (((String) part).length() > 0) {
                    shownList.add((String) part);
                }
            }
            RingDeque shown = new RingDeque(shownList);
            HashSet<String> hashSet = new HashSet<>(MapUtils.capacity(CollectionUtils.sizeOrDefault(shown, 12)));
            CollectionUtils.addAllTo(shown, hashSet);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String id = jSONObject.optString("id");
                id.getClass();
                // Items with a missing or empty id are ignored. An id is recorded before the kind
                // filter runs, so an item skipped for its kind is never shown later, even after
                // that kind is enabled; admin_login items pass the filter whatever kinds are
                // selected.
                if (id.length() != 0 && !hashSet.contains(id)) {
                    shown.addLast(id);
                    hashSet.add(id);
                    String kind = jSONObject.optString("kind");
                    if (kinds.contains(kind) || Equality.areEqual(kind, "admin_login")) {
                        kind.getClass();
                        String title = jSONObject.optString("title");
                        title.getClass();
                        String body = jSONObject.optString("body");
                        body.getClass();
                        showNotification(context, id, kind, title, body);
                    }
                }
            }
            // Remember only the most recent 300 shown ids
            while (shown.size > 300) {
                // Removal is from the front, where the oldest ids sit: with 302 ids after this
                // batch, two removals leave 300.
                shown.removeFirst();
            }
            preferences.edit().putString("shown", CollectionUtils.joinToString(shown, "\n", null, null, null, 62)).apply();
        } catch (JSONException e) {
            // A malformed item, such as an element that is not an object, raises JSONException,
            // which is rethrown unchecked before the shown list is saved, so no id from that batch
            // is stored.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public NotificationPoller() {
    }
}
