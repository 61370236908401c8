// Stand-in for the speaker's own HTTP server (config.php) that the MCU firmware upgrade talks to; runs on loopback.
package standin.ota;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The speaker's config.php: action=ver answers {"ver": current, "newver": offered as two-digit
 * groups}; action=upgrade (POST) answers "100" when the upgrade starts (upgradeAnswer, if set, is
 * sent instead, e.g. "error"); action=upstatus&tmp=... answers the progress, which grows by
 * progressStep on every query until 100, after which the new version is the current one. With
 * failUpgrade set, every status query answers "upgrade failed".
 *
 * The app reaches the speaker at http://&lt;its Wi-Fi IP&gt;/ (port 80). Start the server on port 80
 * where that is allowed, or on any port and set a ProxySelector that sends HTTP there: requests
 * with an absolute URI (proxy form) are answered the same way.
 */
public class SpeakerConfigServer {
    public String version = "1.0.0";
    public String newVersion = "010100";
    public String upgradeAnswer;
    public boolean failUpgrade;
    public int progressStep = 25;

    public volatile boolean upgrading;
    public volatile int progress;
    public volatile int statusQueries;

    private HttpServer server;

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = parse(uri.getRawQuery());
        String action = query.get("action");
        int code = 200;
        String body;
        if (path == null || !path.endsWith("/config.php") || action == null) {
            code = 404;
            body = "not found";
        } else {
            switch (action) {
                case "ver":
                    body = "{\"ver\":\"" + version + "\",\"newver\":\"" + newVersion + "\"}";
                    break;
                case "upgrade":
                    if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                        code = 405;
                        body = "method not allowed";
                    } else if (upgradeAnswer != null) {
                        body = upgradeAnswer;
                    } else {
                        upgrading = true;
                        progress = 0;
                        body = "100";
                    }
                    break;
                case "upstatus":
                    statusQueries++;
                    if (!upgrading) {
                        body = failUpgrade ? "upgrade failed" : "0";
                    } else if (failUpgrade) {
                        body = "upgrade failed";
                    } else {
                        progress = Math.min(100, progress + progressStep);
                        body = String.valueOf(progress);
                        if (progress >= 100) {
                            upgrading = false;
                            version = groups(newVersion);
                        }
                    }
                    break;
                default:
                    code = 400;
                    body = "unknown action";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String groups(String raw) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < raw.length(); i += 2) {
            if (text.length() > 0) {
                text.append('.');
            }
            text.append(raw, i, i + 2);
        }
        return text.toString();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) {
            return values;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (!pair.isEmpty()) {
                values.put(pair, "");
            }
        }
        return values;
    }
}
