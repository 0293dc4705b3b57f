/*
 * Drives TunnelService with START and STOP intents under Robolectric, with DeviceVpnInterface in
 * place of the device's VPN interface. Results are read from TunnelService.state and from every
 * status map sent to statusCallback. A local HTTP server answers any path with 1000 zero bytes, so
 * probes succeed and traffic has a known size. send reuses one controller per test, so every start
 * reaches the same service instance, and await spins the main looper until a phase shows. The
 * tests cover saved config, routes, per-app rules, error codes, the kill switch, traffic counts,
 * stalls, and health, site and network events.
 */
package com.ralradex.project39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.android.internal.net.VpnConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BoolHolder;
import unnamed.LongHolder;
import unnamed.TaskRunnable;
import unnamed.TunnelTask;
import unnamed.XrayCoreManager;

/** TunnelService's start, stop, errors, traffic and probes, through the real service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceVpnInterface.class)
public class TunnelServiceTest {
    /**
     * An "xray" entry whose value is the JSON text "{}" held inside a string; tests that put "not
     * json" there expect core_failed.
     */
    static final String XRAY = "\"xray\":\"{}\"";
    /**
     * Status maps may be added from service threads while events() iterates; a copy-on-write list
     * allows both without ConcurrentModificationException.
     */
    final List<Map> seen = new CopyOnWriteArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<TunnelService> controller;
    HttpServer http;

    @Before
    public void listen() throws Exception {
        // state, statusCallback and refuse are static, so each test resets them before it starts.
        TunnelService.state = Collections.singletonMap("phase", "idle");
        TunnelService.statusCallback = value -> seen.add((Map) value);
        DeviceVpnInterface.refuse = false;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Content length 1000 matches the body exactly, which is the rx count the traffic test
            // expects.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        http.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        http.stop(0);
        // Dropping the static callback keeps later tests from adding to this test's list.
        TunnelService.statusCallback = null;
    }

    String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/generate_204";
    }

    TunnelService send(String action, String config) {
        Intent intent = new Intent(action);
        if (config != null) {
            intent.putExtra("config", config);
        }
        if (controller == null) {
            // Only the first command creates the service; later ones reuse it, so a STOP reaches
            // the instance a START built.
            controller = Robolectric.buildService(TunnelService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, 1);
        return controller.get();
    }

    TunnelService start(String config, String phase) throws InterruptedException {
        // Setting "sent" first stops await from matching the phase a previous start left, for
        // example when waiting for a second "connected".
        TunnelService.state = Collections.singletonMap("phase", "sent");
        TunnelService service = send("com.ralradex.tunnel.START", config);
        await(phase);
        return service;
    }

    void await(String phase) throws InterruptedException {
        // At most 500 rounds of 10 ms, 5 s, before the assertion fails.
        for (int i = 0; i < 500 && !phase.equals(TunnelService.state.get("phase")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(phase, TunnelService.state.get("phase"));
        // One more idle runs main-thread work posted along with the new phase.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Object> events(String phase) throws InterruptedException {
        // Gives callbacks still in flight 50 ms to land before filtering.
        Thread.sleep(50);
        List<Object> found = new ArrayList<>();
        for (Map event : seen) {
            if (phase.equals(event.get("phase"))) {
                found.add(event);
            }
        }
        return found;
    }

    static VpnConfig vpnConfig() {
        // Reads, through reflection, private fields of the object DeviceVpnInterface.established
        // holds.
        return ReflectionHelpers.getField(DeviceVpnInterface.established, "mConfig");
    }

    static String routes() {
        return ReflectionHelpers.getField(DeviceVpnInterface.established, "mRoutes").toString();
    }

    @Test
    public void startRunsTheCoreInTheForegroundAndStopEndsIt() throws Exception {
        String config = "{\"country\":\"de\",\"endpoint\":\"e1\",\"notifShow\":true,\"notifText\":\"Hi\"," + XRAY + "}";
        TunnelService service = start(config, "connected");
        // The config is saved verbatim as lastConfig in the "tunnel" preferences, and the first
        // two events are connecting, then connected.
        assertEquals(config, app.getSharedPreferences("tunnel", 0).getString("lastConfig", null));
        assertEquals(Arrays.asList("connecting", "connected"), Arrays.asList(seen.get(0).get("phase"), seen.get(1).get("phase")));
        assertEquals("de", TunnelService.state.get("country"));
        assertEquals("e1", TunnelService.state.get("endpoint"));
        assertTrue(routes().contains("0.0.0.0/0"));
        assertNotNull(XrayCoreManager.controller);
        assertNotNull(service.networkCallback);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("tunnel"));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // With notifShow true, the foreground notification uses the "tunnel" channel, is titled
        // Connected, shows notifText, and carries a Disconnect action that sends STOP.
        assertEquals("Connected", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Disconnect", notification.actions[0].title.toString());
        assertEquals("com.ralradex.tunnel.STOP", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());

        send("com.ralradex.tunnel.STOP", null);
        await("idle");
        // STOP is expected to close the interface, drop the core and the network callback, leave
        // the foreground and stop the service itself.
        assertNull(service.tunInterface);
        assertNull(XrayCoreManager.controller);
        assertNull(service.networkCallback);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startWithoutConfigUsesTheLastOneOrNone() throws Exception {
        TunnelService service = start(null, "connected");
        assertEquals("{}", app.getSharedPreferences("tunnel", 0).getString("lastConfig", null));
        assertTrue(routes().startsWith("[198.18.0.0/15 "));
        assertFalse(routes().contains(","));
        assertNull(XrayCoreManager.controller);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("tunnel_quiet"));
        app.getSharedPreferences("tunnel", 0).edit().putString("lastConfig", "{\"country\":\"fr\"}").commit();
        // A null intent, as when the system restarts the service, is expected to start again from
        // the saved lastConfig.
        service.onStartCommand(null, 0, 1);
        for (int i = 0; i < 200 && !"fr".equals(TunnelService.state.get("country")); i++) {
            Thread.sleep(10);
        }
        assertEquals("fr", TunnelService.state.get("country"));
    }

    @Test
    public void appModeChoosesWhichAppsUseTheTunnel() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        start("{\"appMode\":\"include\",\"apps\":[\"com.other\",\"" + app.getPackageName() + "\",\"com.direct\"],\"directApps\":[\"com.direct\"]}", "connected");
        // Of the three apps listed, the app itself and com.direct are dropped, leaving only
        // com.other allowed.
        assertEquals(Arrays.asList("com.other"), vpnConfig().allowedApplications);
        send("com.ralradex.tunnel.STOP", null);
        await("idle");
        start("{\"apps\":[\"com.other\"],\"directApps\":[\"com.other\"]}", "connected");
        // Without appMode, the app itself comes first in the disallowed list, followed by
        // com.other.
        assertEquals(Arrays.asList(app.getPackageName(), "com.other"), vpnConfig().disallowedApplications);
        send("com.ralradex.tunnel.STOP", null);
        await("idle");
        // include mode with no installed app ends in error no_apps, with no interface.
        TunnelService service = start("{\"appMode\":\"include\",\"apps\":[\"missing.app\"]}", "error");
        assertEquals("no_apps", TunnelService.state.get("error"));
        assertNull(service.tunInterface);
    }

    @Test
    public void failuresEndInErrorOrKeepTheTunnelWithKillSwitch() throws Exception {
        DeviceVpnInterface.refuse = true;
        start("{}", "error");
        // A refused VPN preparation gives not_prepared.
        assertEquals("not_prepared", TunnelService.state.get("error"));
        DeviceVpnInterface.refuse = false;
        TunnelService service = start("{\"xray\":\"not json\"}", "error");
        assertEquals("core_failed", TunnelService.state.get("error"));
        // A bad core config without the kill switch ends in core_failed and closes the interface.
        assertNull(service.tunInterface);

        start("{\"endpoint\":\"e2\"," + XRAY + "}", "connected");
        // With killSwitch, the same failure after a connection keeps the interface and the
        // endpoint, in phase degraded.
        start("{\"endpoint\":\"e2\",\"killSwitch\":true,\"xray\":\"not json\"}", "degraded");
        assertEquals("core_failed", TunnelService.state.get("error"));
        assertEquals("e2", TunnelService.state.get("endpoint"));
        assertNotNull(service.tunInterface);

        service.onRevoke();
        assertEquals("vpn_taken", TunnelService.state.get("error"));
        // onRevoke sets vpn_taken at once; the interface closes later, so this waits up to 200
        // rounds of 10 ms.
        for (int i = 0; i < 200 && service.tunInterface != null; i++) {
            Thread.sleep(10);
        }
        assertNull(service.tunInterface);
        assertEquals("error", TunnelService.state.get("phase"));
        controller.destroy();
        // Nulling the controller keeps tearDown from destroying the service a second time; destroy
        // is expected to shut all three executors down.
        controller = null;
        assertTrue(service.commandExecutor.isShutdown() && service.statsExecutor.isShutdown() && service.notifyExecutor.isShutdown());
    }

    @Test
    public void trafficAddsUpAndAStallIsReportedOnce() throws Exception {
        TunnelService service = start("{\"endpoint\":\"e3\"," + XRAY + "}", "connected");
        service.scheduleTasks(false);
        XrayCoreManager.controller.queryAllOutboundTrafficStats();
        XrayCoreManager.controller.measureDelay(url());
        // The delay measurement fetches the server's 1000-byte body; the stats task, TunnelTask
        // kind 1, is then expected to count rx 1000 in both the field and the state.
        new TunnelTask(service, 1).run();
        assertEquals(1000, service.rxBytes);
        assertTrue(service.txBytes > 0);
        assertEquals(1000L, TunnelService.state.get("rx"));

        service.txBytes = 40000;
        // 16000000000 ns puts the connection 16 s in the past; with tx at 40000, two stats runs
        // are expected to report one stall, not two.
        service.connectedAt = System.nanoTime() - 16000000000L;
        new TunnelTask(service, 1).run();
        new TunnelTask(service, 1).run();
        assertEquals(1, events("stall").size());
    }

    @Test
    public void healthSiteAndNetworkEventsComeFromTheTasks() throws Exception {
        TunnelService service = start("{\"endpoint\":\"e4\",\"healthUrls\":[\"" + url() + "\"],\"siteUrls\":[\"" + url() + "\"]," + XRAY + "}", "connected");
        service.scheduleTasks(false);
        // TaskRunnable kind 13 is expected to probe the health URL and report the time in ms along
        // with the endpoint.
        new TaskRunnable(new BoolHolder(), new LongHolder(), service, 13).run();
        Map health = (Map) events("health").get(0);
        assertTrue((Long) health.get("ms") >= 0);
        assertEquals("e4", health.get("endpoint"));

        new TunnelTask(service, 0).run();
        assertEquals("127.0.0.1", ((Map) events("site").get(0)).get("host"));

        service.probeUrls = Collections.singletonList("http://127.0.0.1:1/");
        // Port 1 refuses the probe: one failure keeps the phase connected, and the second turns it
        // degraded with no_response and resets failureCount to 0.
        new TaskRunnable(new BoolHolder(), new LongHolder(), service, 13).run();
        assertEquals("connected", TunnelService.state.get("phase"));
        new TaskRunnable(new BoolHolder(), new LongHolder(), service, 13).run();
        assertEquals("degraded", TunnelService.state.get("phase"));
        assertEquals("no_response", TunnelService.state.get("error"));
        assertEquals(0, service.failureCount);

        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCapabilities(network, capabilities);
        // The Wi-Fi capabilities are expected to produce a network event with code wifi and to set
        // metered; the 200 ms sleep lets the callback's work finish.
        service.networkCallback.onCapabilitiesChanged(network, capabilities);
        Thread.sleep(200);
        assertEquals("wifi", ((Map) events("network").get(0)).get("code"));
        assertTrue(service.metered);

        service.stopTunnel(false);
        // After stopTunnel(false), the site task adds no further site event.
        new TunnelTask(service, 0).run();
        assertEquals(1, events("site").size());
    }
}
