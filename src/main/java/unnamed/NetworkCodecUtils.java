/*
 * Static helpers and codec implementations for an Android app that hosts a Flutter engine.
 * File-picker results are saved to a private SharedPreferences file as JSON and read back as plain
 * maps and lists. A SOCKS5 client with username/password login sits under two network paths:
 * resolveDns sends a DNS-over-TCP A query through it, and openTlsRequest runs TLS and an HTTP GET
 * through it, so both call connectViaSocks first and then speak their own protocol on the returned
 * socket. JSON method-channel encoding and decoding, native-library lookup inside the APK and its
 * splits, service binding and credential-error mapping complete the class. Shared state is limited
 * to the static fields; the class has no instance fields.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements many single-method interfaces so that one object can fill any of these roles. Because
 * it holds no per-instance state, every static instance below behaves the same; the separate
 * fields differ only in which role a caller uses them for.
 */
public class NetworkCodecUtils implements MethodCodec, MessageCodec, MessageInfoFactory, Configurator, PointParser, ByteArrayCopier, ValueFunction, AttachListener, VersionedPart {
    /**
     * Created lazily by ensureInstance, which holds the class monitor while it checks and assigns.
     */
    public static NetworkCodecUtils instance;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without extra
     * locking.
     */
    public static volatile NetworkCodecUtils sharedInstance;
    public static boolean initialized;
    public static CodecConfig sharedConfig;
    /**
     * Each of these static finals is a separate new instance, and since the class has no instance
     * fields they are interchangeable; identity comparison is the only way to tell them apart.
     */
    public static final NetworkCodecUtils standardCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils bufferCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils stringCodec = new NetworkCodecUtils();

    public static final Object lock = new Object();
    public static final NetworkCodecUtils jsonCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils pointCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils errorCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils envelopeCodec = new NetworkCodecUtils();

    public static final NetworkCodecUtils methodCallCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils resultCodec = new NetworkCodecUtils();
    public static final NetworkCodecUtils listenerCodec = new NetworkCodecUtils();

    /**
     * Converts each PickedFile to a map, then to a JSONObject, and stores {"files":[...]} under
     * lost_result. The same edit removes pending_request, so once a result is saved the pending
     * marker is gone; apply() writes asynchronously. Any Throwable, including the checked
     * JSONException, is rethrown unchanged through rethrowUnchecked.
     */
    public static void saveLostFiles(Context context, ArrayList files) {
        try {
            ArrayList maps = new ArrayList(CollectionUtils.sizeOrDefault(files, 10));
            Iterator iterator = files.iterator();

            while (iterator.hasNext()) {
                // The list must contain only PickedFile objects; any other element fails this cast
                // with ClassCastException, which is rethrown as is.
                PickedFile file = (PickedFile) iterator.next();
                maps.add(file.toMap());
            }

            JSONArray array = new JSONArray();
            iterator = maps.iterator();

            while (iterator.hasNext()) {
                Map map = (Map) iterator.next();
                array.put(new JSONObject(map));
            }

            String result = new JSONObject().put("files", array).toString();
            // Mode 0 is Context.MODE_PRIVATE. The same preferences file is read by
            // retrieveLostData and retrievePendingRequest, so the file name and keys must match
            // across all three methods.
            SharedPreferences preferences = context.getSharedPreferences("flutter_file_picker_lost_data", 0);
            preferences.edit().putString("lost_result", result).remove("pending_request").apply();
        } catch (Throwable e) {
            // The helper throws on its own and never returns; writing throw here only tells the
            // compiler that control ends on this line.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Returns null when nothing has been saved or when the stored text is not a valid JSON object.
     * The key is removed before parsing, so a stored result is handed out at most once, even if
     * parsing it then fails.
     */
    public static HashMap retrieveLostData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("flutter_file_picker_lost_data", 0);
        String lostResult = preferences.getString("lost_result", null);
        if (lostResult == null) {
            return null;
        } else {
            // Removed before parsing, so an unreadable stored value is discarded rather than being
            // retried on every later call.
            preferences.edit().remove("lost_result").apply();

            try {
                return jsonToMap(new JSONObject(lostResult));
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final NetworkCodecUtils requestCodec = new NetworkCodecUtils();
    public static final ExecutorKind serialExecutor = new ExecutorKind(1);
    public static final ExecutorKind parallelExecutor = new ExecutorKind(0);

    /**
     * Copies a JSONObject into a HashMap, converting each value through unwrapJson so that nested
     * objects and arrays also become maps and lists. Example: {"a":null,"b":[1,{"c":2}]} becomes
     * {a=null, b=[1, {c=2}]}. Key order follows HashMap, not the JSON text.
     */
    public static HashMap jsonToMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keys = object.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrapJson(object.get(key)));
        }

        return map;
    }

    public static Object unwrapJson(Object value) throws JSONException {
        // JSONObject.NULL is org.json's sentinel for a JSON null; it is mapped to a real Java null
        // so callers never see the sentinel.
        if (Equality.areEqual(value, JSONObject.NULL)) {
            value = null;
        } else if (value instanceof JSONObject) {
            value = jsonToMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // Builds the index span 0 to length-1; an empty array gives an empty span and
            // therefore an empty list.
            IntSpan indices = Ranges.until(0, array.length());
            ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();

            while (iterator.hasNext()) {
                int index = ((IntSpanIterator) iterator).nextInt();
                // Recurses, so arrays nested inside arrays also become lists. Strings, numbers and
                // booleans pass through unchanged.
                list.add(unwrapJson(array.get(index)));
            }

            value = list;
        }

        return value;
    }

    public static final NetworkCodecUtils dnsResolver = new NetworkCodecUtils();
    public static final NetworkCodecUtils socksClient = new NetworkCodecUtils();
    public static final NetworkCodecUtils sslClient = new NetworkCodecUtils();

    // Sends a DNS query over TCP (length-prefixed) through the SOCKS proxy.
    public static List resolveDns(SocksProxy proxy, String host) throws IOException {
        // Opens a proxied TCP connection to port 53 with an 8000 ms read timeout, so a stalled
        // server ends in SocketTimeoutException rather than an endless wait.
        Socket socket = connectViaSocks(proxy, "1.1.1.1", 53, 8000);
        List answers;
        try {
            byte[] query = encodeDnsName(host);
            OutputStream out = socket.getOutputStream();
            // DNS over TCP prefixes each message with its length as two big-endian bytes. For
            // example.com the query is 12 header bytes, 8 and 4 label bytes and a 5-byte trailer,
            // 29 bytes in all, so the prefix is 0x00 0x1D.
            out.write(ArraysKt.plus(new byte[]{(byte) (query.length >> 8), (byte) query.length}, query));
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Reads the two-byte reply length, then readFully blocks until exactly that many bytes
            // arrive, or throws EOFException if the proxy closes first.
            byte[] response = new byte[in.readUnsignedShort()];
            in.readFully(response);
            answers = parseDnsAnswers(response);
        } catch (Throwable e) {
            // Any failure closes the socket through closeFinally, which keeps the original
            // exception as the one thrown, then rethrows it; on success the socket is closed below
            // after parsing.
            try {
                throw e;
            } finally {
                Closeables.closeFinally(socket, e);
            }
        }

        socket.close();
        return answers;
    }

    /**
     * Returns the IPv4 addresses in A records, or an empty list when the reply is shorter than 12
     * bytes or its response code is nonzero. The code walks a single index i: past the 12-byte
     * header, past the question name and its 4 type/class bytes, then past each answer's name, 10
     * fixed bytes and data.
     */
    public static List parseDnsAnswers(byte[] data) throws UnknownHostException {
        // The low four bits of byte 3 hold the response code; a byte 3 of 0x83 gives 3, so the
        // method returns the empty list without reading any records.
        if (data.length < 12 || (data[3] & 0xF) != 0) return EmptyList.INSTANCE;
        // The answer count is the big-endian short at offset 6 of the header.
        final int ancount = readUnsignedShort(6, data);
        int i = 12;
        // skip the question name
        while (i < data.length) {
            int len = data[i] & 0xFF;
            // A zero length byte ends a name; the index moves past it.
            if (len == 0) { i++; break; }
            // A length byte with both top bits set starts a two-byte compression pointer, which
            // always ends the name, so the pointer is skipped whole and not followed.
            if ((len & 0xC0) == 0xC0) { i += 2; break; }
            i += len + 1;
        }
        // Skips the question's QTYPE and QCLASS, two bytes each.
        i += 4; // QTYPE + QCLASS
        final List<InetAddress> addresses = new ArrayList<InetAddress>();
        for (int answer = 0; answer < ancount; answer++) {
            // skip the answer name
            while (i < data.length) {
                int len = data[i] & 0xFF;
                if (len == 0) { i++; break; }
                if ((len & 0xC0) == 0xC0) { i += 2; break; }
                i += len + 1;
            }
            // Each answer needs 10 fixed bytes after its name: TYPE 2, CLASS 2, TTL 4, RDLENGTH 2.
            // If they are not all there, the addresses gathered so far are returned.
            if (i + 10 > data.length) return addresses;
            // TYPE is at i and RDLENGTH at i+8, skipping CLASS and TTL. An answer named by pointer
            // C0 0C followed by 00 01 ... 00 04 gives type 1 and a data length of 4.
            final int type = readUnsignedShort(i, data);
            final int rdlen = readUnsignedShort(i + 8, data);
            i += 10;
            // Only type 1 (A) records with exactly four data bytes become addresses; other
            // records, such as CNAME, are stepped over by their RDLENGTH below.
            if (type == 1 && rdlen == 4 && i + 4 <= data.length) {
                addresses.add(InetAddress.getByAddress(Arrays.copyOfRange(data, i, i + 4)));
            }
            i += rdlen;
        }
        final List<InetAddress> v4 = new ArrayList<InetAddress>();
        // Keeps only Inet4Address results; getByAddress on a 4-byte array yields one, so this
        // filter passes every address gathered above.
        for (InetAddress address : addresses) if (address instanceof Inet4Address) v4.add(address);
        return v4;
    }

    /**
     * Builds a complete DNS query message, not only the encoded name: a fixed header, the name as
     * length-prefixed labels, then the question trailer.
     */
    public static byte[] encodeDnsName(String host) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0}); // id, RD, QDCOUNT 1
        for (String label : (List<String>) StringUtils.split(host, new char[]{'.'})) {
            // Each label is written as its length byte followed by its ASCII bytes, so example.com
            // becomes 07 e x a m p l e 03 c o m. write(int) keeps only the low 8 bits of the
            // length.
            out.write(label.length());
            out.write(label.getBytes(StandardCharsets.US_ASCII));
        }
        out.write(new byte[]{0, 0, 1, 0, 1}); // root, QTYPE A, QCLASS IN
        return out.toByteArray();
    }

    // SOCKS5 handshake with username/password authentication, then CONNECT to host:port.
    public static Socket connectViaSocks(SocksProxy proxy, String host, int port, int timeout) throws IOException {
        // The socket is built unconnected so the read timeout can be set first; it then covers
        // every handshake read below. The proxy connect has its own 2000 ms timeout.
        Socket socket = new Socket();
        try {
            socket.setSoTimeout(timeout);
            socket.connect(new InetSocketAddress("", proxy.port), 2000);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            // The version 5 greeting offers only one method, method 2 (username/password); the
            // server must answer with version 5 and method 2, or an IllegalStateException is
            // thrown.
            out.write(new byte[]{5, 1, 2}); // SOCKS5, one method: user/password

            if (in.readByte() != 5 || in.readByte() != 2) throw new IllegalStateException("socks method");

            Charset charset = StandardCharsets.UTF_8;
            byte[] user = proxy.username.getBytes(charset);
            byte[] password = proxy.password.getBytes(charset);

            byte[] auth;

            // Auth subnegotiation layout: version 1, user length, user bytes, password length,
            // password bytes. Lengths are cast to a single byte.
            auth = ArraysKt.plus(new byte[]{1, (byte) user.length}, user);
            auth = ArraysKt.plus(auth, new byte[]{(byte) password.length});
            auth = ArraysKt.plus(auth, password);

            out.write(auth);

            // The first reply byte is the subnegotiation version and is read only to discard it;
            // the second is the status, and only 0 is accepted.
            in.readByte();
            if (in.readByte() != 0) throw new IllegalStateException("socks auth");

            Pattern pattern = Pattern.compile("");

            byte[] address;
            if (pattern.matcher(host).matches()) {
                address = ArraysKt.plus(new byte[]{1}, InetAddress.getByName(host).getAddress());
            } else if (host.indexOf(58) >= 0) {
                // contains ':'
                address = ArraysKt.plus(new byte[]{4}, InetAddress.getByName(host).getAddress());
            } else {
                // Any other host goes to the proxy by name: address type 3, one length byte, then
                // the UTF-8 name, so the proxy resolves it.
                byte[] name = host.getBytes(charset);
                address = ArraysKt.plus(new byte[]{3, (byte) name.length}, name);
            }

            // Request layout: VER 5, CMD 1, RSV 0, the address block, then the port as high and
            // low bytes; port 443 goes out as 0x01 0xBB.
            out.write(ArraysKt.plus(ArraysKt.plus(new byte[]{5, 1, 0}, address), new byte[]{(byte) (port >> 8), (byte) port})); // SOCKS5 CONNECT

            byte[] reply = new byte[4];
            // The fixed reply head is VER, REP, RSV, ATYP; readFully waits for all four bytes.
            in.readFully(reply);

            byte status = reply[1];
            // The REP byte is reported as a signed value, so a reply code of 0x05 gives "socks 5"
            // and codes above 127 appear negative.
            if (status != 0) throw new IllegalStateException("socks " + (int) status);

            // skip the bound address and port
            byte addressType = reply[3];
            // The bytes to skip are the bound address plus the 2-byte port: 4+2=6 for IPv4, the
            // length byte's value plus 2 for a name, and 16+2=18 for IPv6.
            if (addressType == 1) {
                in.readFully(new byte[6]);
            } else if (addressType == 3) {
                in.readFully(new byte[(in.readByte() & 0xff) + 2]);
            } else if (addressType == 4) {
                in.readFully(new byte[18]);
            }

            // The socket is now positioned just after the proxy reply, so the next bytes read come
            // from the target host.
            return socket;
        } catch (Exception e) {
            // Closes the socket before rethrowing, so a caller receives either a fully negotiated
            // socket or an exception, never a half-open connection.
            socket.close();
            throw e;
        }
    }

    /**
     * Reads a big-endian unsigned 16-bit value; bytes 0x01 0xBB give (1 << 8) + 187 = 443.
     * offset+1 must lie inside data, or ArrayIndexOutOfBoundsException is thrown.
     */
    public static final int readUnsignedShort(int offset, byte[] data) {
        int high = data[offset + 0] & 255;
        int low = data[offset + 1] & 255;
        return (high << 8) + low;
    }

    public static final NetworkCodecUtils lostDataStore = new NetworkCodecUtils();
    public static final NetworkCodecUtils pendingRequestStore = new NetworkCodecUtils();

    @Override
    public byte[] copyRange(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    public static final NetworkCodecUtils errorFactory = new NetworkCodecUtils();

    /**
     * Reads the pending_request JSON but, unlike retrieveLostData, does not remove it; only
     * saveLostFiles clears that key. A missing "type" makes getString throw, which the catch turns
     * into null.
     */
    public static PendingPickRequest retrievePendingRequest(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("flutter_file_picker_lost_data", 0);
        String pendingRequest = preferences.getString("pending_request", null);

        if (pendingRequest == null) {
            return null;
        } else {
            try {
                JSONObject request = new JSONObject(pendingRequest);
                String type = request.getString("type");
                // compressionQuality defaults to 0 when absent; a missing androidSafOptions object
                // gives null options rather than an empty map.
                int compressionQuality = request.optInt("compressionQuality", 0);
                JSONObject safOptions = request.optJSONObject("androidSafOptions");
                HashMap options = safOptions != null ? jsonToMap(safOptions) : null;

                return new PendingPickRequest(type, compressionQuality, options);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final NetworkCodecUtils libraryFinder = new NetworkCodecUtils();

    /**
     * Searches each APK path in the order from getApkPaths (base APK first, then splits) and,
     * inside each APK, each ABI in the caller's order; the first entry found wins. Returns null if
     * no APK holds the library.
     */
    public static ApkLibrary findNativeLib(Context context, String[] abis, String libraryName, LibraryLookupLogger logger) {
        String[] apkPaths = getApkPaths(context);
        int apkCount = apkPaths.length;
        int apkIndex = 0;

        while (apkIndex < apkCount) {
            String apkPath = apkPaths[apkIndex];

            ZipFile zipFile = null;
            // Tries to open the APK up to five times; if every try throws IOException, zipFile
            // stays null and this APK is skipped.
            for (int attempt = 0; attempt < 5; ++attempt) {
                try {
                    // Mode 1 is ZipFile.OPEN_READ.
                    zipFile = new ZipFile(new File(apkPath), 1);
                } catch (IOException e) {
                    continue;
                }
                break;
            }

            if (zipFile != null) {
                for (int attempt = 0; attempt < 5; ++attempt) {
                    int abiIndex = 0;

                    for (int abiCount = abis.length; abiIndex < abiCount; ++abiIndex) {
                        String abi = abis[abiIndex];
                        // Entry names take the form lib/<abi>/<libraryName>, built with the
                        // platform separator, which is '/' on Android.
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;

                        logger.log("Looking for %s in APK %s...", new Object[]{entryName, apkPath});

                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            ApkLibrary result = new ApkLibrary(2, false);
                            // The open ZipFile is handed to the result together with the entry and
                            // is not closed here, so the caller now owns it and must close it.
                            result.zipFile = zipFile;
                            result.entry = entry;
                            return result;
                        }
                    }
                }

                try {
                    // Reached only when no ABI matched in this APK; the archive is closed and any
                    // close failure ignored before moving on.
                    zipFile.close();
                } catch (IOException e) {
                }
            }

            ++apkIndex;
        }

        return null;
    }

    /**
     * Returns the base APK path first, followed by any split APK paths. With two splits the result
     * is {sourceDir, split0, split1}; with none, a single-element array.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;

        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }

        String[] paths = new String[splitSourceDirs.length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
        return paths;
    }

    /**
     * Collects the ABI directory names under lib/ that contain libraryName, across the base and
     * split APKs. An entry lib/arm64-v8a/libfoo.so with libraryName libfoo.so yields arm64-v8a.
     */
    public static String[] listLibNames(Context context, String libraryName) {
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        // The HashSet removes duplicates when several APKs hold the same ABI; the order of the
        // returned array is not defined.
        HashSet names = new HashSet();

        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped after a single try, unlike the five
                // tries in findNativeLib.
                continue;
            }

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    names.add(matcher.group(1));
                }
            }
            closeQuietly(zipFile);
        }

        return (String[]) names.toArray(new String[names.size()]);
    }

    // Opens a TLS connection through the SOCKS proxy, sends a GET request and reads the response headers.
    public static SSLSocket openTlsRequest(SocksProxy proxy, InetAddress address, String host, String path, int timeout) throws IOException {
        String target;
        // Tunnels to the literal address when one is given; otherwise the host name is passed on
        // so the proxy resolves it.
        if (address == null || (target = address.getHostAddress()) == null) {
            target = host;
        }
        Socket tunnel = connectViaSocks(proxy, target, 443, timeout);
        SocketFactory factory = SSLSocketFactory.getDefault();
        // autoClose true means closing the SSL socket also closes the proxied tunnel beneath it.
        SSLSocket socket = (SSLSocket) ((SSLSocketFactory) factory).createSocket(tunnel, host, 443, true);

        try {
            SSLParameters params = socket.getSSLParameters();
            // Sets SNI explicitly to the host name, since the layered socket was built over a
            // tunnel whose peer is the proxy.
            params.setServerNames(ListUtils.listOf(new SNIHostName(host)));
            socket.setSSLParameters(params);
            socket.startHandshake();

            // After the handshake, the platform's default hostname verifier must accept the
            // certificate for host; otherwise the request is abandoned with "cert".
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) throw new IllegalStateException("cert");

            OutputStream out = socket.getOutputStream();
            // Connection: close asks the server to end the connection after one response, so the
            // caller can read the body until end of stream.
            byte[] request = ("GET " + path + " HTTP/1.1\r\nHost: " + host + "\r\nUser-Agent: Flaymi\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            out.write(request);
            out.flush();

            InputStream in = socket.getInputStream();

            StringBuilder headerBuilder = new StringBuilder();
            int b;
            // Reads headers one byte at a time, each cast straight to a char, stopping at the
            // blank line CRLF CRLF, at end of stream, or at 16384 characters.
            while (headerBuilder.length() < 16384) {
                b = in.read();
                if (b < 0) break;
                headerBuilder.append((char) b);
                if (StringUtils.endsWith(headerBuilder, "\r\n\r\n")) break;
            }

            // Only the status line's prefix is checked; the header text is then discarded and the
            // socket returned positioned at the start of the body.
            if (!StringUtils.startsWith(headerBuilder.toString(), "HTTP/1.", false)) throw new IllegalStateException("http");
            return socket;
        } catch (Exception e) {
            // Closing the SSL socket on failure also closes the tunnel, because it was created
            // with autoClose.
            socket.close();
            throw e;
        }
    }

    public static final NetworkCodecUtils tlsConnector = new NetworkCodecUtils();
    public static final NetworkCodecUtils contextHelper = new NetworkCodecUtils();

    /**
     * Elapsed time is converted from nanoseconds to milliseconds by integer division: a start
     * 250,000,000 ns earlier gives 250. The text is firstLine followed by every entry of lines,
     * joined with an empty separator.
     */
    public static final ProbeResult buildResult(long startNanos, ArrayList lines, String name, String firstLine) {
        return new ProbeResult(name, (System.nanoTime() - startNanos) / 1000000L, 0L, 0L, CollectionUtils.joinToString(CollectionUtils.plus(ListUtils.listOf(firstLine), lines), "", null, null, null, 62));
    }

    /**
     * Synchronized on the class, so concurrent callers create at most one instance.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new NetworkCodecUtils();
        }
    }

    /**
     * Maps a type string to its credential exception; any unmatched value, including null, since
     * equals is called on the literal, falls to GetCredentialUnknownException.
     */
    public static GetCredentialException toGetCredentialException(String type, String message) {
        if ("GET_NO_CREDENTIALS".equals(type)) {
            return new NoCredentialException(message);
        }
        if ("GET_INTERRUPTED".equals(type)) {
            return new GetCredentialInterruptedException(message);
        }
        if ("GET_CANCELED_TAG".equals(type)) {
            return new GetCredentialCancellationException(message);
        }
        return new GetCredentialUnknownException(message);
    }

    /**
     * Swallows the listed exceptions, for example the IllegalArgumentException Android throws when
     * the connection is not currently bound, so calling this twice does not fail.
     */
    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    /**
     * Refuses, returning false, to bind when the intent names a component whose package has
     * FLAG_STOPPED set. An unknown package is let through to the bind call. Intents with no
     * component skip the check entirely.
     */
    public boolean bindServiceSafely(Context context, String className, Intent serviceIntent, ServiceConnection serviceConnection, Executor executor) {
        ComponentName componentName = serviceIntent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            try {
                if ((PackageManagerWrapper.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // From API 29, when an executor is supplied, the executor-based bind is used so connection
        // callbacks run on that executor.
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return BindCompat.bindService(context, serviceIntent, executor, serviceConnection);
        }
        return context.bindService(serviceIntent, serviceConnection, 4225);
    }

    public static final NetworkCodecUtils dnsParser = new NetworkCodecUtils();
    public static final NetworkCodecUtils shortReader = new NetworkCodecUtils();

    /**
     * Reports a failure through the receiver: FAILURE_RESPONSE is true, and the type and message
     * go under their own keys. Integer.MAX_VALUE is the result code sent.
     */
    public static void sendFailure(ResultReceiver receiver, String exceptionType, String exceptionMessage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", exceptionType);
        bundle.putString("EXCEPTION_MESSAGE", exceptionMessage);
        receiver.send(Integer.MAX_VALUE, bundle);
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; other runtime
     * exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        JSONArray array = new JSONArray().put(JSONObject.wrap(message));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(array);
        // wrap returns a JSONArray unchanged, so the toString branch encodes the array text; the
        // quote branch runs only when wrap returns a String.
        if (wrapped instanceof String) {
            return StringCodec.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.encodeMessage(wrapped.toString());
    }

    @Override
    public Object apply(Object value) {
        return (byte[]) value;
    }

    @Override
    public PointF toPointF(PointValue pointValue, int scale) {
        return new PointF(pointValue.x, pointValue.y);
    }

    public void describeNode(AccessibilityNodeInfo info, io.flutter.view.d delegate) {
    }

    @Override
    public void configure(EncoderConfig<?> config) {
        config.registerEncoder(et2.class, ff2.a);
        config.registerEncoder(lx2.class, yo2.a);
        config.registerEncoder(nt2.class, hf2.a);
        config.registerEncoder(st2.class, nf2.a);
        config.registerEncoder(qt2.class, if2.a);
        config.registerEncoder(rt2.class, qf2.a);
        config.registerEncoder(br2.class, tb2.a);
        config.registerEncoder(zq2.class, rb2.a);
        config.registerEncoder(hs2.class, yd2.a);
        config.registerEncoder(zw2.class, on2.a);
        config.registerEncoder(xq2.class, ob2.a);
        config.registerEncoder(vq2.class, mb2.a);
        config.registerEncoder(bv2.class, rj2.a);
        config.registerEncoder(hy2.class, fd2.a);
        config.registerEncoder(bs2.class, md2.a);
        config.registerEncoder(xr2.class, cd2.a);
        config.registerEncoder(cv2.class, sj2.a);
        config.registerEncoder(ww2.class, hn2.a);
        config.registerEncoder(xw2.class, kn2.a);
        config.registerEncoder(vw2.class, fn2.a);
        config.registerEncoder(wt2.class, ig2.a);
        config.registerEncoder(gy2.class, w92.a);
        config.registerEncoder(xt2.class, ng2.a);
        config.registerEncoder(pv2.class, mk2.a);
        config.registerEncoder(sv2.class, sk2.a);
        config.registerEncoder(rv2.class, rk2.a);
        config.registerEncoder(qv2.class, pk2.a);
        config.registerEncoder(bw2.class, kl2.a);
        config.registerEncoder(cw2.class, ml2.a);
        config.registerEncoder(ew2.class, rl2.a);
        config.registerEncoder(dw2.class, ol2.a);
        config.registerEncoder(vt2.class, fg2.a);
        config.registerEncoder(fw2.class, zl2.a);
        config.registerEncoder(gw2.class, cm2.a);
        config.registerEncoder(hw2.class, em2.a);
        config.registerEncoder(iw2.class, hm2.a);
        config.registerEncoder(mw2.class, om2.a);
        config.registerEncoder(lw2.class, rm2.a);
        config.registerEncoder(aw2.class, cl2.a);
        config.registerEncoder(os2.class, oe2.a);
        config.registerEncoder(yv2.class, hl2.a);
        config.registerEncoder(xv2.class, el2.a);
        config.registerEncoder(zv2.class, jl2.a);
        config.registerEncoder(yw2.class, mn2.a);
        config.registerEncoder(tx2.class, kp2.a);
        config.registerEncoder(cq2.class, ia2.a);
        config.registerEncoder(yp2.class, ea2.a);
        config.registerEncoder(wp2.class, ca2.a);
        config.registerEncoder(aq2.class, ga2.a);
        config.registerEncoder(eq2.class, ma2.a);
        config.registerEncoder(dq2.class, ka2.a);
        config.registerEncoder(iq2.class, oa2.a);
        config.registerEncoder(kq2.class, qa2.a);
        config.registerEncoder(mq2.class, ya2.a);
        config.registerEncoder(oq2.class, ab2.a);
        config.registerEncoder(qq2.class, cb2.a);
        config.registerEncoder(b52.class, k92.a);
        config.registerEncoder(g52.class, q92.a);
        config.registerEncoder(d52.class, n92.a);
        config.registerEncoder(ms2.class, ie2.a);
        config.registerEncoder(fr2.class, wb2.a);
        config.registerEncoder(t02.class, s52.a);
        config.registerEncoder(q02.class, t52.a);
        config.registerEncoder(vr2.class, wc2.a);
        config.registerEncoder(z02.class, v52.a);
        config.registerEncoder(u02.class, y52.a);
        config.registerEncoder(d22.class, x62.a);
        config.registerEncoder(b22.class, z62.a);
        config.registerEncoder(f12.class, b62.a);
        config.registerEncoder(a12.class, e62.a);
        config.registerEncoder(c32.class, l72.a);
        config.registerEncoder(b32.class, o72.a);
        config.registerEncoder(o32.class, w72.a);
        config.registerEncoder(k32.class, z72.a);
        config.registerEncoder(y42.class, f92.a);
        config.registerEncoder(u42.class, h92.a);
        config.registerEncoder(lm.class, e82.a);
        config.registerEncoder(r32.class, h82.a);
        config.registerEncoder(a42.class, k82.a);
        config.registerEncoder(w32.class, n82.a);
        config.registerEncoder(by2.class, wn2.a);
        config.registerEncoder(ux2.class, yb2.a);
        config.registerEncoder(yx2.class, ag2.a);
        config.registerEncoder(xx2.class, zf2.a);
        config.registerEncoder(vx2.class, hd2.a);
        config.registerEncoder(ay2.class, tn2.a);
        config.registerEncoder(zx2.class, rn2.a);
        config.registerEncoder(cy2.class, zn2.a);
        config.registerEncoder(wx2.class, de2.a);
        config.registerEncoder(fy2.class, op2.a);
        config.registerEncoder(ey2.class, qp2.a);
        config.registerEncoder(dy2.class, mp2.a);
        config.registerEncoder(bx2.class, do2.a);
        config.registerEncoder(is2.class, ee2.a);
        config.registerEncoder(ss2.class, qe2.a);
        config.registerEncoder(up2.class, z92.a);
        config.registerEncoder(ds2.class, nd2.a);
        config.registerEncoder(ns2.class, ne2.a);
        config.registerEncoder(wr2.class, zc2.a);
        config.registerEncoder(jr2.class, dc2.a);
        config.registerEncoder(lr2.class, gc2.a);
        config.registerEncoder(hr2.class, ac2.a);
        config.registerEncoder(nr2.class, jc2.a);
        config.registerEncoder(ut2.class, wf2.a);
        config.registerEncoder(tt2.class, rf2.a);
        config.registerEncoder(p02.class, j52.a);
        config.registerEncoder(ox2.class, ep2.a);
        config.registerEncoder(sx2.class, ip2.a);
        config.registerEncoder(px2.class, gp2.a);
        config.registerEncoder(tp2.class, t92.a);
        config.registerEncoder(kf1.class, jb2.a);
        config.registerEncoder(sq2.class, hb2.a);
        config.registerEncoder(s81.class, eb2.a);
        config.registerEncoder(yu2.class, gj2.a);
        config.registerEncoder(av2.class, mj2.a);
        config.registerEncoder(zu2.class, ij2.a);
        config.registerEncoder(a22.class, t62.a);
        config.registerEncoder(w12.class, v62.a);
        config.registerEncoder(dv2.class, xj2.a);
        config.registerEncoder(gv2.class, dk2.a);
        config.registerEncoder(ev2.class, zj2.a);
        config.registerEncoder(fv2.class, bk2.a);
        config.registerEncoder(q22.class, b72.a);
        config.registerEncoder(n22.class, e72.a);
        config.registerEncoder(gx2.class, oo2.a);
        config.registerEncoder(fx2.class, mo2.a);
        config.registerEncoder(mx2.class, ap2.a);
        config.registerEncoder(nx2.class, cp2.a);
        config.registerEncoder(tv2.class, vk2.a);
        config.registerEncoder(wv2.class, al2.a);
        config.registerEncoder(uv2.class, wk2.a);
        config.registerEncoder(vv2.class, yk2.a);
        config.registerEncoder(fs2.class, ud2.a);
        config.registerEncoder(h32.class, q72.a);
        config.registerEncoder(f32.class, t72.a);
        config.registerEncoder(es2.class, rd2.a);
        config.registerEncoder(as2.class, jd2.a);
        config.registerEncoder(hv2.class, fk2.a);
        config.registerEncoder(jv2.class, kk2.a);
        config.registerEncoder(iv2.class, ik2.a);
        config.registerEncoder(x22.class, h72.a);
        config.registerEncoder(t22.class, j72.a);
        config.registerEncoder(ou2.class, bi2.a);
        config.registerEncoder(pu2.class, fi2.a);
        config.registerEncoder(qu2.class, ii2.a);
        config.registerEncoder(q12.class, k62.a);
        config.registerEncoder(ne.class, m62.a);
        config.registerEncoder(lu2.class, sh2.a);
        config.registerEncoder(mu2.class, uh2.a);
        config.registerEncoder(nu2.class, yh2.a);
        config.registerEncoder(l12.class, g62.a);
        config.registerEncoder(i12.class, i62.a);
        config.registerEncoder(ru2.class, li2.a);
        config.registerEncoder(su2.class, oi2.a);
        config.registerEncoder(tu2.class, ri2.a);
        config.registerEncoder(uu2.class, ui2.a);
        config.registerEncoder(t12.class, p62.a);
        config.registerEncoder(r12.class, r62.a);
        config.registerEncoder(dx2.class, fo2.a);
        config.registerEncoder(cx2.class, ho2.a);
        config.registerEncoder(ts2.class, te2.a);
        config.registerEncoder(xs2.class, ye2.a);
        config.registerEncoder(vs2.class, xe2.a);
        config.registerEncoder(zs2.class, bf2.a);
        config.registerEncoder(nw2.class, tm2.a);
        config.registerEncoder(ow2.class, wm2.a);
        config.registerEncoder(l42.class, v82.a);
        config.registerEncoder(g42.class, y82.a);
        config.registerEncoder(hx2.class, qo2.a);
        config.registerEncoder(jw2.class, jm2.a);
        config.registerEncoder(kw2.class, mm2.a);
        config.registerEncoder(f42.class, q82.a);
        config.registerEncoder(d42.class, t82.a);
        config.registerEncoder(ex2.class, ko2.a);
        config.registerEncoder(ku2.class, qg2.a);
        config.registerEncoder(gu2.class, oh2.a);
        config.registerEncoder(du2.class, fh2.a);
        config.registerEncoder(cu2.class, bh2.a);
        config.registerEncoder(eu2.class, ih2.a);
        config.registerEncoder(fu2.class, lh2.a);
        config.registerEncoder(bu2.class, yg2.a);
        config.registerEncoder(yt2.class, pg2.a);
        config.registerEncoder(au2.class, wg2.a);
        config.registerEncoder(zt2.class, vg2.a);
        config.registerEncoder(wu2.class, zi2.a);
        config.registerEncoder(sr2.class, qc2.a);
        config.registerEncoder(vu2.class, yi2.a);
        config.registerEncoder(xu2.class, ej2.a);
        config.registerEncoder(qr2.class, oc2.a);
        config.registerEncoder(tr2.class, tc2.a);
        config.registerEncoder(ax2.class, bo2.a);
        config.registerEncoder(sw2.class, ym2.a);
        config.registerEncoder(kx2.class, wo2.a);
        config.registerEncoder(uw2.class, cn2.a);
        config.registerEncoder(tw2.class, an2.a);
        config.registerEncoder(ix2.class, so2.a);
        config.registerEncoder(q42.class, b92.a);
        config.registerEncoder(m42.class, d92.a);
        config.registerEncoder(jx2.class, uo2.a);
        config.registerEncoder(go1.class, mc2.a);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public ByteBuffer encodeError(String errorCode, String errorMessage) {
        JSONArray array = new JSONArray().put("error").put(JSONObject.wrap(errorCode)).put(JSONObject.NULL).put(JSONObject.wrap(errorMessage));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(array);
        if (wrapped instanceof String) {
            return StringCodec.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.encodeMessage(wrapped.toString());
    }

    @Override
    public ByteBuffer encodeSuccess(String method, String taskId, Object result) {
        JSONArray array = new JSONArray().put(method).put(JSONObject.wrap(taskId)).put(JSONObject.wrap(result));
        if (array == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(array);
        if (wrapped instanceof String) {
            return StringCodec.encodeMessage(JSONObject.quote((String) wrapped));
        }
        return StringCodec.encodeMessage(wrapped.toString());
    }

    @Override
    public MessageInfo getMessageInfo(Class cls) {
        if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
            try {
                return (MessageInfo) GeneratedMessageLite.defaultInstance(cls.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3, null);
            } catch (Exception e) {
                CodecLog.error("Unable to get message info for " + cls.getName(), e);
                return null;
            }
        }
        CodecLog.debug("Unsupported message type: " + cls.getName());
        return null;
    }

    @Override
    public void onAttach(AttachTarget target) {
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            final Object parsed;
            if (message == null) {
                parsed = null;
            } else {
                final JSONTokener tokener = new JSONTokener(StringCodec.decodeMessage(message));
                parsed = tokener.nextValue();
                if (tokener.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                }
            }
            if (parsed instanceof JSONObject) {
                final JSONObject map = (JSONObject) parsed;
                // get throws JSONException when "method" is missing, which the catch reports as
                // "Invalid JSON"; a method that is present but not a string falls through to
                // "Invalid method call".
                final Object methodName = map.get("method");
                // opt gives null when "args" is absent, and a JSON null is mapped to null below.
                // Other arguments stay org.json objects and are not converted to maps.
                final Object arguments = map.opt("args");
                if (methodName instanceof String) {
                    return new MethodCall(
                            (String) methodName,
                            arguments == JSONObject.NULL ? null : arguments);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + parsed);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onLog(int level, AttachTarget target, HostEngine flutterEngine) {
    }

    @Override
    public boolean isSupported(Class cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            final JSONTokener tokener = new JSONTokener(StringCodec.decodeMessage(envelope));
            final Object parsed = tokener.nextValue();
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            if (parsed instanceof JSONArray) {
                final JSONArray list = (JSONArray) parsed;
                if (list.length() == 1) {
                    final Object result = list.opt(0);
                    return result == JSONObject.NULL ? null : result;
                }
                if (list.length() == 3) {
                    final Object code = list.get(0);
                    Object message = list.opt(1);
                    if (message == JSONObject.NULL) {
                        message = null;
                    }
                    Object details = list.opt(2);
                    if (details == JSONObject.NULL) {
                        details = null;
                    }
                    if (code instanceof String && (message == null || message instanceof String)) {
                        throw new FlutterException((String) code, (String) message, details);
                    }
                }
            }
            // Reached for anything else, including arrays of other lengths and three-element
            // arrays whose code is not a string.
            throw new IllegalArgumentException("Invalid envelope: " + parsed);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        try {
            final JSONObject json = new JSONObject();
            json.put("method", methodCall.method);
            json.put("args", JSONObject.wrap(methodCall.arguments));
            final Object wrapped = JSONObject.wrap(json);
            if (wrapped instanceof String) {
                return StringCodec.encodeMessage(JSONObject.quote((String) wrapped));
            }
            return StringCodec.encodeMessage(wrapped.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * The unchecked cast to the type parameter is erased at run time, so the original Throwable,
     * checked or not, is thrown unchanged; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
