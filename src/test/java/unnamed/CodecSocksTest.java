/*
 * Runs the network checks against three loopback servers started once for the class: a SOCKS5
 * relay with username and password auth, a DNS-over-TCP responder and a TLS HTTP responder. The
 * relay records each CONNECT target and forwards port 53 to the DNS server and any other port to
 * the TLS server, which records each request line. A self-signed certificate made by keytool backs
 * the TLS server and becomes the trust of the JVM's default SSL context. Both JVM-wide defaults
 * are restored after the class. The static seen list is written from many handler threads, which
 * is why it is copy-on-write.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The real check's exchange against loopback stand-ins of the SOCKS5 proxy, a DNS and a TLS server. */
public class CodecSocksTest {
    /**
     * The work for one accepted connection; serve closes the socket after it returns or throws.
     */
    interface Handler {
        void handle(Socket socket) throws Exception;
    }

    static final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Ephemeral ports picked by the OS, because each server binds to port 0.
     */
    static int dnsPort, tlsPort, socksPort;
    static SSLContext savedContext;
    static HostnameVerifier savedVerifier;

    /**
     * Accepts on a daemon thread so the servers never keep the JVM alive. Each connection gets its
     * own thread, so a relayed connection can open a second connection to another loopback server
     * without blocking the accept loop. Handler errors are dropped, and an accept failure ends the
     * loop.
     */
    static int serve(ServerSocket server, Handler handler) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> {
                        try (socket) {
                            handler.handle(socket);
                        } catch (Exception ignored) {
                        }
                    }).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    /**
     * Reads a one-byte length and then that many bytes, the form SOCKS uses for host names, user
     * names and passwords.
     */
    static String readString(DataInputStream in) throws Exception {
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The only names the DNS server answers; they are also the certificate's alternative names and
     * the host names the verifier accepts.
     */
    static final List<String> NAMES = Arrays.asList("video.test", "www.youtube.com", "redirector.googlevideo.com", "speed.cloudflare.com", "dns.google");

    // Each of NAMES is 10.9.8.7 when asked as a recursive A/IN question; else NXDOMAIN.
    static void answerDns(Socket socket) throws Exception {
        // DNS over TCP puts a two-byte length before each message; q holds the query without that
        // prefix.
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] q = new byte[in.readUnsignedShort()];
        in.readFully(q);
        StringBuilder name = new StringBuilder();
        // The question name starts after the 12-byte header as length-prefixed labels ending in a
        // zero byte; for example, 5 video 4 test 0 becomes video.test.
        for (int i = 12; q[i] != 0; i += q[i] + 1) {
            name.append(name.length() > 0 ? "." : "").append(new String(q, i + 1, q[i], StandardCharsets.US_ASCII));
        }
        // Byte 2 equal to 1 means a standard query with only recursion-desired set. Byte 5 is the
        // low byte of a question count of one. The last five bytes are the name's zero terminator
        // followed by type A and class IN.
        boolean known = NAMES.contains(name.toString()) && q[2] == 1 && q[5] == 1
                && Arrays.equals(Arrays.copyOfRange(q, q.length - 5, q.length), new byte[]{0, 0, 1, 0, 1});
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The reply reuses the query's two-byte ID.
        reply.write(q, 0, 2);
        // Flags 0x81 0x80 mark a response with recursion desired and available and no error; 0x83
        // returns code 3, NXDOMAIN. Then come one question, one or zero answers, and no authority
        // or additional records.
        reply.write(new byte[]{(byte) 0x81, (byte) (known ? 0x80 : 0x83), 0, 1, 0, (byte) (known ? 1 : 0), 0, 0, 0, 0});
        // Echoes the question section unchanged.
        reply.write(q, 12, q.length - 12);
        // A single A record: a compression pointer to offset 12, type A, class IN, a 60-second
        // TTL, data length 4 and the address 10.9.8.7.
        if (known) reply.write(new byte[]{(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 10, 9, 8, 7});
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeShort(reply.size());
        reply.writeTo(out);
    }

    // RFC 1928/1929, user u and password p; a CONNECT (domain form) goes to the DNS or TLS stand-in by port.
    static void relaySocks(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        // The greeting's version byte and its list of offered methods are read and ignored.
        in.readByte();
        in.readFully(new byte[in.readByte()]);
        // Picks method 2, username and password, whatever the client offered.
        out.write(new byte[]{5, 2});
        in.readByte();
        // The non-short-circuit & reads the password even when the user name is wrong, so the
        // stream stays in step; either mismatch fails the login.
        boolean ok = readString(in).equals("u") & readString(in).equals("p");
        out.write(new byte[]{1, (byte) (ok ? 0 : 1)});
        // A rejected client is dropped before its target is recorded, so a failed login never adds
        // to seen.
        if (!ok) return;
        byte[] head = new byte[4];
        // The head holds version, command, reserved byte and address type; the address is then
        // read as a length-prefixed string, which only the domain form parses.
        in.readFully(head);
        String host = readString(in);
        int port = in.readUnsignedShort();
        seen.add(head[3] + " " + host + ":" + port);
        try (Socket target = new Socket(InetAddress.getLoopbackAddress(), port == 53 ? dnsPort : tlsPort)) {
            out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
            // Client-to-target copying runs on a helper thread while this thread copies target to
            // client; closing the target ends both.
            new Thread(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                } catch (Exception ignored) {
                }
            }).start();
            target.getInputStream().transferTo(out);
        }
    }

    @BeforeClass
    public static void startStandIns() throws Exception {
        // A name unique to this run, so keytool never finds an existing store at that path.
        File store = new File(System.getProperty("java.io.tmpdir"), "codec-" + System.nanoTime() + ".p12");
        // Generates a self-signed EC key pair whose subject alternative names list every entry of
        // NAMES.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "tls",
                "-keyalg", "EC", "-dname", "CN=video.test", "-ext", "SAN=dns:" + String.join(",dns:", NAMES)).start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        // The file is no longer needed once the store is loaded into memory.
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(keyManagers.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store is used as trust material, so the client trusts exactly the generated
        // certificate.
        trust.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        // Keeps the JVM-wide defaults so restoreDefaults can put them back.
        savedContext = SSLContext.getDefault();
        savedVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> NAMES.contains(host));

        InetAddress loopback = InetAddress.getLoopbackAddress();
        dnsPort = serve(new ServerSocket(0, 50, loopback), CodecSocksTest::answerDns);
        tlsPort = serve(server.getServerSocketFactory().createServerSocket(0, 50, loopback), socket -> {
            InputStream in = socket.getInputStream();
            StringBuilder request = new StringBuilder();
            // Reads one byte at a time until the blank line that ends the headers, or end of
            // stream; no body is read.
            for (int b; !request.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) request.append((char) b);
            String line = request.substring(0, request.indexOf("\r\n"));
            seen.add(line);
            // A download request gets as many zero bytes as its bytes parameter asks for; any
            // other request gets an empty 204.
            boolean download = line.startsWith("GET /__down?bytes=");
            OutputStream out = socket.getOutputStream();
            out.write((download ? "HTTP/1.1 200 OK\r\n\r\n" : "HTTP/1.1 204 No Content\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            // Offset 18 is the length of "GET /__down?bytes=", so the number runs up to the space
            // before the HTTP version.
            if (download) out.write(new byte[Integer.parseInt(line.substring(18, line.indexOf(' ', 18)))]);
        });
        socksPort = serve(new ServerSocket(0, 50, loopback), CodecSocksTest::relaySocks);
    }

    @AfterClass
    public static void restoreDefaults() {
        SSLContext.setDefault(savedContext);
        HttpsURLConnection.setDefaultHostnameVerifier(savedVerifier);
    }

    @Test
    public void dnsAndTlsGoThroughTheProxy() throws Exception {
        SocksProxy proxy = new SocksProxy("u", "p", socksPort);
        List answers = NetworkCodecUtils.resolveDns(proxy, "video.test");
        assertEquals(Arrays.asList(InetAddress.getByName("10.9.8.7")), answers);
        // A name outside NAMES gets NXDOMAIN, which shows up as an empty list.
        assertTrue(NetworkCodecUtils.resolveDns(proxy, "other.test").isEmpty());
        // The connection goes to the resolved address with the host name passed separately.
        // Closing it at once is enough here, because the server records the request line as soon
        // as the headers arrive.
        NetworkCodecUtils.openTlsRequest(proxy, (InetAddress) answers.get(0), "video.test", "/generate_204", 5000).close();
        // The order shows both lookups and the TLS connection all passed through the relay in
        // domain form: two queries to port 53, then port 443 on the resolved address, then the
        // request itself.
        assertEquals(Arrays.asList("3 1.1.1.1:53", "3 1.1.1.1:53", "3 10.9.8.7:443", "GET /generate_204 HTTP/1.1"), seen);
    }

    @Test
    public void wrongPasswordOrRefusedProxyFails() throws Exception {
        // A refused login must surface as an IllegalStateException with this message.
        assertEquals("socks auth", assertThrows(IllegalStateException.class,
                () -> NetworkCodecUtils.resolveDns(new SocksProxy("u", "x", socksPort), "video.test")).getMessage());
        // Binding a socket and closing it at once gives a local port with nothing listening.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertThrows(ConnectException.class, () -> NetworkCodecUtils.openTlsRequest(
                new SocksProxy("u", "p", closed.getLocalPort()), null, "video.test", "/", 2000));
    }
}
