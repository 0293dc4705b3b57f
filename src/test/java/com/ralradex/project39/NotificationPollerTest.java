/*
 * Runs NotificationPoller against a local NotifyApiServer that holds six items and accepts the key
 * "k". Before each test, the "notify" preferences point at that server with that key and the
 * enabled kinds "support,,account". The tests poll directly, feed handleItems, start the enqueued
 * WorkManager job, fire a Wi-Fi join and run TunnelService. They then read the posted
 * notifications, the stored preferences and the server's list of queries.
 */
package com.ralradex.project39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import notifyapi.NotifyApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

import unnamed.BackgroundSetup;
import unnamed.NotificationPoller;
import unnamed.TunnelTask;

/** Notifications from the notify API stand-in, through the poller, the worker and the Wi-Fi join. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPollerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager manager = app.getSystemService(NotificationManager.class);
    NotifyApiServer server;
    SharedPreferences notify;

    @Before
    public void startServer() throws Exception {
        ProviderHost.start();
        Path items = Files.createTempFile("items", ".json");
        // The duplicate id '1', the empty id and the admin_server item '3' are expected to bring
        // no notification, leaving ids 1, 2 and 4.
        Files.write(items, ("[{id:'1',kind:'support',title:'T1',body:'B1',at:10},{id:'1',kind:'support',at:10},"
                + "{id:'',kind:'account',at:10},{id:'2',kind:'admin_login',title:'T2',at:20},"
                + "{id:'3',kind:'admin_server',at:20},{id:'4',kind:'account',at:30}]").getBytes());
        server = new NotifyApiServer(items, "k", 0);
        notify = app.getSharedPreferences("notify", 0);
        notify.edit().putString("apiBase", server.apiBase()).putString("key", "k").putString("kinds", "support,,account").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    Notification posted(String id) {
        // Notifications are looked up by the hash code of their item id, which is the id they are
        // expected to be posted under.
        return shadowOf(manager).getNotification(id.hashCode());
    }

    static String route(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("route");
    }

    @Test
    public void pollShowsEachEnabledItemOnceWithItsRouteAndChannel() {
        NotificationPoller.INSTANCE.poll(app);
        // admin_login is shown even though its kind is not in the enabled list; it goes to the
        // high-importance "login" channel and times out after 120000 ms, two minutes.
        assertEquals(3, shadowOf(manager).size());
        assertEquals("support", posted("1").getChannelId());
        assertEquals("/more/support/chat", route(posted("1")));
        assertEquals("login", posted("2").getChannelId());
        assertEquals("/admin/panel-login", route(posted("2")));
        assertEquals(120000L, posted("2").getTimeoutAfter());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("login").getImportance());
        assertEquals("account", posted("4").getChannelId());
        assertNotNull(manager.getNotificationChannel("admin"));

        // The first poll sent no query; the second sends since= the lastPoll the first saved, and
        // posts nothing again even after cancelAll.
        long lastPoll = notify.getLong("lastPoll", 0);
        manager.cancelAll();
        NotificationPoller.INSTANCE.poll(app);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(Arrays.asList("", "since=" + lastPoll), server.queries);
    }

    @Test
    public void onlyTheNewest300IdsAreKept() throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < 301; i++) {
            items.put(new JSONObject().put("id", "id" + i).put("kind", "none"));
        }
        // Items of a kind that is not enabled are still recorded as shown; of 301 ids the newest
        // 300 stay, so id0 is dropped and id1 comes first in the newline-joined list.
        NotificationPoller.INSTANCE.handleItems(app, items, Collections.emptySet());
        String[] shown = notify.getString("shown", "").split("\n");
        assertEquals(300, shown.length);
        assertEquals("id1", shown[0]);
    }

    @Test
    public void threeRefusalsDropTheKeyTheWorkAndTheConfig() throws Exception {
        BackgroundSetup.ensure(app);
        app.getSharedPreferences("tunnel", 0).edit().putString("lastConfig", "{}").commit();
        // Each refused poll adds to "refused"; one accepted poll removes the count, so the next
        // three refusals start again from zero.
        notify.edit().putString("key", "wrong").commit();
        NotificationPoller.INSTANCE.poll(app);
        NotificationPoller.INSTANCE.poll(app);
        assertEquals(2, notify.getInt("refused", 0));
        notify.edit().putString("key", "k").commit();
        NotificationPoller.INSTANCE.poll(app);
        assertFalse(notify.contains("refused"));

        notify.edit().putString("key", "wrong").commit();
        for (int i = 0; i < 3; i++) {
            NotificationPoller.INSTANCE.poll(app);
        }
        // The third refusal in a row removes the key and the tunnel's lastConfig.
        assertNull(notify.getString("key", null));
        assertNull(app.getSharedPreferences("tunnel", 0).getString("lastConfig", null));
        WorkInfo.State state = null;
        // The work's cancellation completes on WorkManager's threads, so this waits up to 200
        // rounds of 20 ms, 4 s, idling the main looper each round.
        for (int i = 0; i < 200 && state != WorkInfo.State.CANCELLED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork("prosvet-notify").get().get(0).getState();
        }
        assertEquals(WorkInfo.State.CANCELLED, state);
        int asked = server.queries.size();
        NotificationPoller.INSTANCE.poll(app);
        // Without a key, the poller sends no request.
        assertEquals(asked, server.queries.size());
    }

    @Test
    public void theWorkAndAWifiJoinBothPoll() throws Exception {
        BackgroundSetup.ensure(app);
        // The system's job scheduler would start the enqueued work; its processor runs it here.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        String id = workManager.getWorkInfosForUniqueWork("prosvet-notify").get().get(0).getId().toString();
        // Generation 0 identifies the work as first enqueued.
        workManager.getWorkTaskExecutor().executeOnTaskThread(
                () -> workManager.getProcessor().startWork(new StartStopToken(new WorkGenerationalId(id, 0))));
        // A non-zero lastPoll marks a finished poll; the wait lasts at most 250 rounds of 20 ms, 5
        // s.
        for (int i = 0; i < 250 && notify.getLong("lastPoll", 0) == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, shadowOf(manager).size());

        // Forgetting the shown ids and lastPoll lets the same three items count as new on the
        // Wi-Fi path.
        notify.edit().remove("shown").remove("lastPoll").commit();
        manager.cancelAll();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Intent joined = new Intent().putExtra(ConnectivityManager.EXTRA_NETWORK, ShadowNetwork.newInstance(5));
        // Sends the network callback PendingIntent with a network extra, as the system does on a
        // join; the broadcast is expected to reach the WIFI_JOINED receiver.
        shadowOf(connectivity).getNetworkCallbackPendingIntents().iterator().next().send(app, 0, joined);
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(new Intent("com.ralradex.tunnel.WIFI_JOINED")).get(0);
        BroadcastReceiver.PendingResult pending = shadowOf(receiver).getOriginalPendingResult();
        // The receiver finishes asynchronously; waiting up to 5 s on its pending result's future
        // lets the poll end before the count.
        shadowOf(pending).getFuture().get(5, TimeUnit.SECONDS);
        assertEquals(3, shadowOf(manager).size());
    }

    @Test
    @Config(shadows = DeviceVpnInterface.class)
    public void theServicePollsUntilItIsDestroyed() throws Exception {
        ServiceController<TunnelService> service = Robolectric.buildService(TunnelService.class).create().startCommand(0, 1);
        for (int i = 0; i < 250 && notify.getLong("lastPoll", 0) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("T1", posted("1").extras.getString(Notification.EXTRA_TITLE));
        // The waiting thread, named "notify-wait", must end once the service is destroyed; join
        // waits up to 2 s.
        Thread waiting = NotificationPoller.pollThread;
        assertEquals("notify-wait", waiting.getName());
        service.destroy();
        waiting.join(2000);
        assertFalse(waiting.isAlive());

        notify.edit().remove("shown").remove("lastPoll").commit();
        manager.cancelAll();
        // TunnelTask kind 4, run directly on the destroyed service, is still expected to poll and
        // post the three items.
        new TunnelTask(service.get(), 4).run();
        assertEquals(3, shadowOf(manager).size());
    }
}
