/*
 * Stand-in for the proxy core library (libv2ray). A plain core: startLoop accepts only a JSON
 * config and runs until stopLoop; measureDelay times a real request to the URL; the traffic line
 * counts the bytes of those requests and their bodies since the last query.
 */
package libv2ray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean running;
    private long uplink;
    private long downlink;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    public void startLoop(String config, int tunFd) throws Exception {
        try {
            new JSONObject(config);
        } catch (JSONException e) {
            throw new Exception("config is not JSON: " + e.getMessage());
        }
        running = true;
        if (handler != null) {
            handler.onEmitStatus("started on fd " + tunFd);
        }
    }

    public void stopLoop() {
        running = false;
        if (handler != null) {
            handler.onEmitStatus("stopped");
        }
    }

    public long measureDelay(String url) throws Exception {
        if (!running) {
            throw new IllegalStateException("core not running");
        }
        long start = System.nanoTime();
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            long received = 0;
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) >= 0; ) {
                    received += read;
                }
                in.close();
            }
            synchronized (this) {
                // The request line and Host header out, the body in.
                uplink += ("GET " + target.getFile() + " HTTP/1.1\r\nHost: " + target.getHost() + "\r\n\r\n").length();
                downlink += received;
            }
            return (System.nanoTime() - start) / 1000000L;
        } finally {
            connection.disconnect();
        }
    }

    /** "proxy,uplink,N;proxy,downlink,M" for the bytes moved since the last query. */
    public synchronized String queryAllOutboundTrafficStats() {
        String stats = "proxy,uplink," + uplink + ";proxy,downlink," + downlink;
        uplink = 0;
        downlink = 0;
        return stats;
    }
}
