/*
 * VPN service that brings up a tunnel from a JSON config, runs it in the foreground, and tears it
 * down on stop, revoke or destroy. onStartCommand resolves the config from the intent or the saved
 * "lastConfig", posts the ongoing notification, starts the poll thread and queues the connect work
 * on commandExecutor. configureBuilder turns the same JSON into a VpnService.Builder. Four
 * single-thread schedulers keep the work apart: commands, a 2-second task, a 5-second task and
 * notification work. scheduleTasks, stopTunnel and onDestroy cancel the futures, stop the core
 * controller under XrayCoreManager.lock and close the tun descriptor. Static fields hold the phase
 * map, the application context and a main-thread handler.
 */
package com.ralradex.project39;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.flaymi.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import libv2ray.CoreController;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.EmptyList;
import unnamed.Ranges;
import unnamed.IntSpanIterator;
import unnamed.TaskRunnable;
import unnamed.BoolHolder;
import unnamed.IntSpan;
import unnamed.MapUtils;
import unnamed.ServiceHandle;
import unnamed.ResultCallback;
import unnamed.LastError;
import unnamed.LongHolder;
import unnamed.VpnCompat;
import unnamed.NotificationAction;
import unnamed.ListUtils;
import unnamed.NotificationBuilder;
import unnamed.DispatchRunnable;
import unnamed.CollectionUtils;
import unnamed.XrayCoreManager;
import unnamed.Equality;
import unnamed.StatusReporter;
import unnamed.NetworkWatcher;
import unnamed.ChannelCompat;
import unnamed.ForegroundStarter;
import unnamed.PollRunnable;
import unnamed.NotificationPoller;
import unnamed.ValuePair;
import unnamed.TunnelTask;
import unnamed.SocksProxy;

public final class TunnelService extends VpnService
{
    /**
     * scheduleTasks runs this on commandExecutor every 2 s.
     */
    public ScheduledFuture statsTask;
    /**
     * scheduleTasks runs this on statsExecutor every 5 s. STOP cancels it with interruption; every
     * other path cancels it without.
     */
    public ScheduledFuture pingTask;
    public String country;
    public SocksProxy checkProxy;
    /**
     * onStartCommand schedules this only while the field is null, so it is created on the first
     * start of this instance.
     */
    public ScheduledFuture notifyTask;
    /**
     * Scheduled only when siteUrls is non-empty; cancelling it interrupts a pass that is running.
     */
    public ScheduledFuture periodicTask;
    public ScheduledFuture networkRetryTask;
    /**
     * Non-null only while a callback is registered; releaseNetworkCallback clears it before
     * unregistering.
     */
    public NetworkWatcher networkCallback;
    /**
     * releaseNetworkCallback resets this and hasNetwork together, to null and false.
     */
    public volatile Network defaultNetwork;
    public volatile boolean hasNetwork;
    public boolean metered;
    public boolean stallChecked;
    /**
     * stopTunnel and onDestroy close this and set it to null.
     */
    public volatile ParcelFileDescriptor tunInterface;
    public final ScheduledExecutorService commandExecutor;
    public final ScheduledExecutorService statsExecutor;
    public final ScheduledExecutorService periodicExecutor;
    /**
     * Starts empty, so scheduleTasks skips the periodic task until a non-empty list is assigned.
     */
    public List siteUrls;
    /**
     * Starts as a one-element list holding a single probe URL.
     */
    public List probeUrls;
    public String endpoint;
    public volatile int failureCount;
    public volatile long txBytes;
    public volatile long rxBytes;
    public volatile long connectedAt;
    /**
     * Starts as an immutable one-entry map with phase "idle"; VpnTileService reads its "phase" and
     * "country" keys.
     */
    public static volatile Map state;
    public final ScheduledExecutorService notifyExecutor;
    /**
     * Refreshed with the application context on every start command.
     */
    public static volatile Context appContext;
    public static ServiceHandle serviceInstance;
    public static volatile ResultCallback statusCallback;
    /**
     * Bound to the main looper, so runnables posted to it, like the one stopTunnel posts, run on
     * the UI thread.
     */
    public static final Handler mainHandler;
    
    static {
        final Map singletonMap = Collections.singletonMap("phase", "idle");
        TunnelService.state = singletonMap;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    public TunnelService() {
        super();
        this.commandExecutor = Executors.newSingleThreadScheduledExecutor();
        this.statsExecutor = Executors.newSingleThreadScheduledExecutor();
        this.periodicExecutor = Executors.newSingleThreadScheduledExecutor();
        this.siteUrls = EmptyList.INSTANCE;
        this.probeUrls = ListUtils.listOf("https://www.gstatic.com/generate_204");
        this.notifyExecutor = Executors.newSingleThreadScheduledExecutor();
    }
    
    public final VpnService.Builder configureBuilder(final JSONObject jsonObject, final boolean routeAll) throws PackageManager.NameNotFoundException {
        final String optString = jsonObject.optString("session", "VPN");
        final VpnService.Builder builder = new VpnService.Builder().setSession(optString).setMtu(1500).addAddress("172.19.0.1", 30);
        // Route everything when routeAll is set, otherwise only the 198.18.0.0/15 range.
        if (routeAll) {
            builder.addAddress("fdfe:dcba:9876::1", 126).addRoute("0.0.0.0", 0).addRoute("::", 0).addDnsServer("172.19.0.2");
            if (Build.VERSION.SDK_INT >= 29) {
                VpnCompat.applyApi29(builder);
            }
        }
        else {
            builder.addRoute("198.18.0.0", 15);
        }
        // apps merges "apps" and "bypassApps". In both modes, entries in "directApps" and this
        // app's own package end up outside the tunnel.
        final ArrayList apps = CollectionUtils.plus(readStringList(jsonObject, "apps"), readStringList(jsonObject, "bypassApps"));
        final Set directApps = CollectionUtils.toSet(readStringList(jsonObject, "directApps"));
        // Include mode allows each listed package except this app and the direct apps. A package
        // that is not installed throws NameNotFoundException and is skipped without being counted.
        // Example: apps ["a","b"] with directApps ["b"] allows only "a". If "a" is not installed,
        // allowed stays 0 and null is returned.
        if (Equality.areEqual(jsonObject.optString("appMode"), "include")) {
            int allowed = 0;
            for (final Object item : apps) {
                final String packageName = (String) item;
                if (!Equality.areEqual(packageName, this.getPackageName())) {
                    if (!directApps.contains(packageName)) {
                        try {
                            builder.addAllowedApplication(packageName);
                            ++allowed;
                        }
                        catch (android.content.pm.PackageManager.NameNotFoundException ex) {}
                    }
                }
            }
            if (allowed == 0) {
                LastError.set("no_apps");
                return null;
            }
        }
        else {
            // Exclude mode disallows this app first, then the union of apps and direct apps, with
            // the set dropping duplicates and missing packages being skipped. Each branch uses
            // only allowed calls or only disallowed calls, because VpnService.Builder rejects
            // mixing the two.
            builder.addDisallowedApplication(this.getPackageName());
            for (final String packageName : (Set<String>) CollectionUtils.toSet(CollectionUtils.plus(apps, directApps))) {
                try {
                    builder.addDisallowedApplication(packageName);
                }
                catch (android.content.pm.PackageManager.NameNotFoundException ex2) {}
            }
        }
        return builder;
    }
    
    /**
     * Returns a JSON array's string values in order. It returns EmptyList when the key is absent
     * or does not hold an array, since optJSONArray yields null in those cases. Indices run from 0
     * up to the array length through the span's iterator. A JSONException from getString is
     * rethrown unchecked through sneakyThrow.
     */
    public static List readStringList(final JSONObject jsonObject, final String key) {
        try {
            final JSONArray optJSONArray = jsonObject.optJSONArray(key);
            if (optJSONArray == null) {
                return EmptyList.INSTANCE;
            }
            final IntSpan indices = Ranges.until(0, optJSONArray.length());
            final ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(indices, 10));
            final Iterator iterator = indices.iterator();
            while (true) {
                final IntSpanIterator indexIterator = (IntSpanIterator) iterator;
                // The loop stops when the iterator's hasMore flag is false. For a zero-length
                // array this happens at once and an empty list is returned.
                if (!indexIterator.hasMore) {
                    return list;
                }
                list.add(optJSONArray.getString(indexIterator.nextInt()));
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Can run more than once: the retry future is cancelled each time, but the unregister happens
     * only while a callback is held. The field is cleared first, so a second call skips the
     * unregister. Any exception from unregistering is dropped.
     */
    public final void releaseNetworkCallback() {
        final Future networkRetryTask = this.networkRetryTask;
        if (networkRetryTask != null) {
            networkRetryTask.cancel(false);
        }
        final NetworkWatcher networkCallback = this.networkCallback;
        if (networkCallback != null) {
            this.networkCallback = null;
            this.defaultNetwork = null;
            this.hasNetwork = false;
            try {
                final ConnectivityManager connectivityManager = this.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Publishes the "connected" status with the current country, plus the endpoint and the byte
     * counters as read from the volatile fields at call time.
     */
    public final void reportConnected() {
        StatusReporter.publish("connected", null, this.country, MapUtils.mapOf(new ValuePair("endpoint", this.endpoint), new ValuePair("rx", this.rxBytes), new ValuePair("tx", this.txBytes)), 2);
    }
    
    /**
     * Cancels all three futures before scheduling, so repeated calls leave one schedule per task;
     * with enable false it only cancels.
     */
    public final void scheduleTasks(final boolean enable) {
        final Future statsTask = this.statsTask;
        if (statsTask != null) {
            statsTask.cancel(false);
        }
        final Future pingTask = this.pingTask;
        if (pingTask != null) {
            pingTask.cancel(false);
        }
        final Future periodicTask = this.periodicTask;
        if (periodicTask != null) {
            periodicTask.cancel(true);
        }
        if (!enable) {
            return;
        }
        if (!this.siteUrls.isEmpty()) {
            // Runs only when siteUrls is non-empty: first after 60 s, then with 600 s between
            // runs.
            this.periodicTask = this.periodicExecutor.scheduleWithFixedDelay(new TunnelTask(this, 0), 60, 600, TimeUnit.SECONDS);
        }
        // First run after 2 s, then 2 s between runs. It shares commandExecutor, so it queues
        // behind commands submitted there.
        this.statsTask = this.commandExecutor.scheduleWithFixedDelay(new TunnelTask(this, 1), 2, 2, TimeUnit.SECONDS);
        // First run after 4 s, then 5 s between runs; each call creates a new BoolHolder and
        // LongHolder for the task.
        this.pingTask = this.statsExecutor.scheduleWithFixedDelay(new TaskRunnable(new BoolHolder(), new LongHolder(), this, 13), 4, 5, TimeUnit.SECONDS);
    }
    
    /**
     * Teardown order: network callback, scheduled tasks, core controller, tun descriptor, then a
     * post to the main thread and the optional idle report. The executors stay alive, so a later
     * start can schedule again, and notifyTask keeps running. An exception from closing the
     * descriptor propagates unchecked, and the steps after it do not run.
     */
    public final void stopTunnel(final boolean reportIdle) {
        try {
            this.releaseNetworkCallback();
            final Future statsTask = this.statsTask;
            if (statsTask != null) {
                statsTask.cancel(false);
            }
            final Future pingTask = this.pingTask;
            if (pingTask != null) {
                pingTask.cancel(false);
            }
            final Future periodicTask = this.periodicTask;
            if (periodicTask != null) {
                periodicTask.cancel(true);
            }
            // The controller is stopped and cleared under the shared lock. Any exception from
            // stopLoop is dropped, and the field is set to null regardless.
            synchronized (XrayCoreManager.lock) {
                try {
                    final CoreController controller = XrayCoreManager.controller;
                    if (controller != null) {
                        controller.stopLoop();
                    }
                }
                catch (Exception ex) {}
                XrayCoreManager.controller = null;
            }
            final ParcelFileDescriptor tunInterface = this.tunInterface;
            if (tunInterface != null) {
                tunInterface.close();
            }
            this.tunInterface = null;
            TunnelService.mainHandler.post(new TunnelTask(this, 5));
            if (reportIdle) {
                StatusReporter.publish("idle", null, null, null, 14);
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Unlike stopTunnel, this shuts the executors down. The notify, stats and periodic executors
     * use shutdownNow, which interrupts running tasks. commandExecutor goes last with shutdown,
     * which lets already queued commands finish. The poll thread is interrupted and its static
     * reference cleared, so a later onStartCommand starts a new one.
     */
    @Override
    public final void onDestroy() {
        try {
            this.releaseNetworkCallback();
            final Future statsTask = this.statsTask;
            if (statsTask != null) {
                statsTask.cancel(false);
            }
            final Future pingTask = this.pingTask;
            if (pingTask != null) {
                pingTask.cancel(false);
            }
            this.notifyExecutor.shutdownNow();
            final Thread pollThread = NotificationPoller.pollThread;
            if (pollThread != null) {
                pollThread.interrupt();
            }
            NotificationPoller.pollThread = null;
            this.statsExecutor.shutdownNow();
            this.periodicExecutor.shutdownNow();
            synchronized (XrayCoreManager.lock) {
                try {
                    final CoreController controller = XrayCoreManager.controller;
                    if (controller != null) {
                        controller.stopLoop();
                    }
                }
                catch (Exception ex) {}
                XrayCoreManager.controller = null;
            }
            final ParcelFileDescriptor tunInterface = this.tunInterface;
            if (tunInterface != null) {
                tunInterface.close();
            }
            this.tunInterface = null;
            this.commandExecutor.shutdown();
            super.onDestroy();
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final void onRevoke() {
        // After publishing the error, the rest of the handling is queued on commandExecutor, so it
        // runs after any command already waiting there.
        StatusReporter.publish("error", "vpn_taken", this.country, null, 8);
        this.commandExecutor.execute(new TunnelTask(this, 2));
    }
    
    /**
     * Any action other than STOP, including START from the tile, is handled as a start. The config
     * is saved every time, so a restart with a null intent reuses it.
     */
    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        try {
            TunnelService.appContext = this.getApplicationContext();
            // STOP returns START_NOT_STICKY, so the system will not restart the service for
            // it.
            if (Equality.areEqual((intent != null) ? intent.getAction() : null, "com.ralradex.tunnel.STOP")) {
                // On STOP the 2-second task is cancelled without interruption and the ping task
                // with interruption. The stop work then runs on commandExecutor after earlier
                // commands.
                final Future statsTask = this.statsTask;
                if (statsTask != null) {
                    statsTask.cancel(false);
                }
                final Future pingTask = this.pingTask;
                if (pingTask != null) {
                    pingTask.cancel(true);
                }
                this.commandExecutor.execute(new TunnelTask(this, 3));
                return START_NOT_STICKY;
            }
            final SharedPreferences sharedPreferences = this.getSharedPreferences("tunnel", 0);
            // Fall back to the last saved config when started without one.
            String config;
            if (intent == null || (config = intent.getStringExtra("config")) == null) {
                config = sharedPreferences.getString("lastConfig", null);
                if (config == null) {
                    config = "{}";
                }
            }
            // Saving on every start keeps lastConfig equal to the config in use. With neither an
            // extra nor a saved value, "{}" is stored and parsed, so every opt call below falls
            // back to its default.
            sharedPreferences.edit().putString("lastConfig", config).apply();
            final JSONObject jsonObject = new JSONObject(config);
            final boolean optBoolean = jsonObject.optBoolean("notifShow", false);
            // notifShow selects the channel and priority together: "tunnel" at PRIORITY_LOW, or
            // "tunnel_quiet" at PRIORITY_MIN.
            String channelId;
            if (optBoolean) {
                channelId = "tunnel";
            }
            else {
                channelId = "tunnel_quiet";
            }
            final NotificationManager listener = this.getSystemService(NotificationManager.class);
            // A channel is created only on API 26 and later, and only if its id is not registered
            // yet, so an existing channel keeps its settings.
            if (Build.VERSION.SDK_INT >= 26 && listener.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel;
                if (optBoolean) {
                    ChannelCompat.prepare();
                    notificationChannel = ChannelCompat.createDefault(this.getString(R.string.tunnel_channel));
                }
                else {
                    ChannelCompat.prepare();
                    notificationChannel = ChannelCompat.createQuiet(this.getString(R.string.tunnel_channel_quiet));
                }
                ChannelCompat.configure(notificationChannel);
                listener.createNotificationChannel(notificationChannel);
            }
            final String title = jsonObject.optString("title", "VPN");
            final String optString = jsonObject.optString("notifText");
            // An empty "notifText" falls back to "title", which itself defaults to "VPN". Example:
            // {"title":"Home"} shows "Home".
            String text = title;
            if (optString.length() != 0) {
                text = optString;
            }
            // Request codes 0 and 1 keep the two PendingIntents distinct.
            final PendingIntent activity = PendingIntent.getActivity(this, 0, this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            final PendingIntent service = PendingIntent.getService(this, 1, new Intent(this, TunnelService.class).setAction("com.ralradex.tunnel.STOP"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            final NotificationBuilder builder = new NotificationBuilder(this, channelId);
            builder.notification.icon = R.drawable.ic_tunnel;
            final CharSequence contentTitle = NotificationBuilder.limitLength(this.getString(R.string.tunnel_connected));
            builder.contentTitle = contentTitle;
            final CharSequence contentText = NotificationBuilder.limitLength(text);
            builder.contentText = contentText;
            builder.contentIntent = activity;
            builder.actions.add(new NotificationAction(0, this.getString(R.string.tunnel_disconnect), service));
            // With the ongoing and alert-once flags, the notification cannot be swiped away, and
            // updates to it do not alert again.
            builder.setFlag(Notification.FLAG_ONGOING_EVENT);
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
            builder.priority = optBoolean ? Notification.PRIORITY_LOW : Notification.PRIORITY_MIN;
            builder.category = "service";
            final Notification notification = builder.build();
            int foregroundType = 0;
            // foregroundType stays 0 below API 34, so startApi29 receives 0 on API 29 to 33.
            if (Build.VERSION.SDK_INT >= 34) {
                foregroundType = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
            }
            if (Build.VERSION.SDK_INT >= 34) {
                ForegroundStarter.startApi34(this, notification, foregroundType);
            }
            else if (Build.VERSION.SDK_INT >= 29) {
                ForegroundStarter.startApi29(this, notification, foregroundType);
            }
            else {
                // Below API 29 the plain startForeground call is used, with notification id 39.
                this.startForeground(39, notification);
            }
            // First run after 20 s, then 60 s between runs. The null check stops repeated start
            // commands from scheduling it twice.
            if (this.notifyTask == null) {
                this.notifyTask = this.notifyExecutor.scheduleWithFixedDelay(new TunnelTask(this, 4), 20, 60, TimeUnit.SECONDS);
            }
            final Context applicationContext = this.getApplicationContext();
            final Thread currentPollThread = NotificationPoller.pollThread;
            // A new "notify-wait" thread starts only when none exists or the last one has ended.
            // As a daemon, it does not keep the JVM alive.
            if (currentPollThread == null || !currentPollThread.isAlive()) {
                final Context applicationContext2 = applicationContext.getApplicationContext();
                final Thread pollThread = new Thread(new PollRunnable(applicationContext2, 0), "notify-wait");
                pollThread.setDaemon(true);
                pollThread.start();
                NotificationPoller.pollThread = pollThread;
            }
            // The parsed config goes to commandExecutor, so starts and stops are handled one at a
            // time, in the order they arrive.
            this.commandExecutor.execute(new DispatchRunnable(25, this, jsonObject));
            // START_STICKY: the system may restart the service with a null intent.
            return START_STICKY;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable leaves as it is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
