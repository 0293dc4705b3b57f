/*
 * Stand-in for the notify API server, which these machines do not have. It answers
 * GET /notify/poll[?since=ms] with header X-Notify-Key: 401 for a wrong key, else the JSON array
 * of the items in its file whose "at" (ms) is after since, as {id, kind, title, body, at}.
 * Run alone: java notifyapi.NotifyApiServer <items.json> <key> <port>
 */
package notifyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotifyApiServer {
    public final List<String> queries = new CopyOnWriteArrayList<>();
    private final Path items;
    private final String key;
    private final HttpServer server;

    public NotifyApiServer(Path items, String key, int port) throws IOException {
        this.items = items;
        this.key = key;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/notify/poll", this::poll);
        server.start();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void poll(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        queries.add(query == null ? "" : query);
        byte[] body = new byte[0];
        int code = 401;
        if (key.equals(exchange.getRequestHeaders().getFirst("X-Notify-Key"))) {
            long since = query != null && query.startsWith("since=") ? Long.parseLong(query.substring(6)) : 0;
            try {
                JSONArray all = new JSONArray(new String(Files.readAllBytes(items), StandardCharsets.UTF_8));
                JSONArray newer = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject item = all.getJSONObject(i);
                    if (item.optLong("at") > since) {
                        newer.put(item);
                    }
                }
                body = newer.toString().getBytes(StandardCharsets.UTF_8);
                code = 200;
            } catch (JSONException e) {
                code = 500;
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        NotifyApiServer server = new NotifyApiServer(Paths.get(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println("notify API at " + server.apiBase());
    }
}
