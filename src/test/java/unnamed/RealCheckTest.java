/*
 * Runs TaskRunnable kind 13 against a TunnelService wired to loopback servers and checks the
 * status events it reports. check() prepares the service with a temp file as tun descriptor, a
 * local HTTP probe URL and a SOCKS proxy on the given port. It then starts the core loop and
 * collects each status map by its phase. It also expects checkProxy to be cleared afterwards. One
 * test passes the working SOCKS port, the other a port where nothing listens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import com.ralradex.project39.TunnelService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import libv2ray.Libv2ray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TaskRunnable kind 13's real check through the loopback SOCKS5, DNS and TLS stand-ins of CodecSocksTest. */
@RunWith(RobolectricTestRunner.class)
public class RealCheckTest {
    /**
     * Loopback HTTP server that answers every path with 204 and no body; its URL is the only probe
     * URL.
     */
    static HttpServer http;

    @BeforeClass
    public static void startStandIns() throws Exception {
        CodecSocksTest.startStandIns();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        http.start();
    }

    @AfterClass
    public static void stopStandIns() {
        CodecSocksTest.restoreDefaults();
        http.stop(0);
    }

    Map<String, Map> check(int proxyPort) throws Exception {
        TunnelService service = Robolectric.buildService(TunnelService.class).create().get();
        File tun = File.createTempFile("tun", null);
        service.tunInterface = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        service.probeUrls = Collections.singletonList("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        service.checkProxy = new SocksProxy("u", "p", proxyPort);
        service.metered = true;
        XrayCoreManager.controller = Libv2ray.newCoreController(null);
        // CoreController.measureDelay throws IllegalStateException unless startLoop has run, and
        // startLoop accepts any JSON, so the minimal config "{}" is enough.
        XrayCoreManager.controller.startLoop("{}", 0);
        List<Map> seen = new CopyOnWriteArrayList<>();
        TunnelService.statusCallback = value -> seen.add((Map) value);
        new TaskRunnable(new BoolHolder(), new LongHolder(), service, 13).run();
        // statusCallback is static, so it is cleared right after run() to keep later tests from
        // writing into this list.
        TunnelService.statusCallback = null;
        Map<String, Map> byPhase = new HashMap<>();
        for (Map event : seen) {
            // Events are keyed by phase, and a later event of the same phase replaces an earlier
            // one.
            byPhase.put((String) event.get("phase"), event);
        }
        assertNull(service.checkProxy);
        return byPhase;
    }

    @Test
    public void realCheckPassesThroughTheProxyAndReportsSpeed() throws Exception {
        Map<String, Map> events = check(CodecSocksTest.socksPort);
        Map realcheck = events.get("realcheck");
        assertEquals("ok", realcheck.get("code"));
        assertTrue(realcheck.get("detail").toString().endsWith("ipv6 ok"));
        assertEquals(200000L, events.get("speed").get("bytes"));
    }

    @Test
    public void aRefusedProxyGivesTheDnsCode() throws Exception {
        // Binding port 0 and closing the socket gives a port with no listener, so the proxy
        // connection is refused. The task then reports code "dns" and emits no speed event.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Map<String, Map> events = check(closed.getLocalPort());
        assertEquals("dns", events.get("realcheck").get("code"));
        assertNull(events.get("speed"));
    }
}
