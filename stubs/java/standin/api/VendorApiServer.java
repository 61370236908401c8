// Stand-in for the vendor's HTTP API (the app's https://tools.vendor.example): a small server on loopback that answers the app's calls from vendor-api.json and the request's own parameters.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The vendor API the app calls through app.network.ApiClient, served on 127.0.0.1. Start it, point the app at
 * {@link #baseUrl()} (ApiClient.setBaseUrl, or the system property "ixvonia.api.baseUrl" before ApiClient loads),
 * and every call of the app lands here:
 * <ul>
 * <li>POST /index.php/home/user/getOtherinfo (uid): the user's profile, errorCode 0; an unknown uid gives errorCode 1.</li>
 * <li>POST /hfmapp/product_ver/ (product, ver, ts, token): firmware check. A product with a newer firmware than ver
 * gets code 200 with latest_version, description and the image's download_url; an up-to-date one gets code 100;
 * an unknown product code 404.</li>
 * <li>POST /hfmapp/app_manual/ (product, ver, ts, token): code 300 with the manual's download_url, in the language
 * that ends ver ("1.0.0en", "1.0.0zh"); code 404 for a product without a manual.</li>
 * <li>POST /hfmapp/AUDIO_RESOURCES/ (category, count, ts, token): at most count white-noise tracks of the category,
 * code 200.</li>
 * <li>POST /index.php/home/index/a and /b (appid, ...): the weekly app check and the start report. Like a licence
 * server, the stand-in holds no key for any app id: it refuses both with HTTP 403 ("unknown app id").</li>
 * <li>GET /files/...: the files those answers point at (firmware images, manuals, covers, tracks), made from their
 * names.</li>
 * </ul>
 * Signed calls are checked: token must be the MD5 (lower-case hex) of the listed fields' values, then ts, then one of
 * the app's secrets. A call whose token does not match, or that lacks a
 * field, is refused with HTTP 403 (400 for a missing field) and a JSON error; {@link #refusedCount()} counts them.
 */
public final class VendorApiServer implements AutoCloseable {
    private static final String DEFAULT_DATA = "stubs/java/standin/api/vendor-api.json";

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private int refused;

    private VendorApiServer(JsonObject data) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with the data of vendor-api.json. */
    public static VendorApiServer start() throws IOException {
        String path = System.getProperty("standin.api.data");
        if (path != null) {
            return start(Paths.get(path));
        }
        InputStream resource = VendorApiServer.class.getResourceAsStream("vendor-api.json");
        if (resource != null) {
            try (Reader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return new VendorApiServer(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return start(Paths.get(DEFAULT_DATA));
    }

    /** Starts a server on a free loopback port with the data of the given file. */
    public static VendorApiServer start(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new VendorApiServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** "http://127.0.0.1:port", the base URL to give the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** One line per request handled: method, path and the HTTP status answered. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** How many requests were refused for a bad signature or a missing field. */
    public synchronized int refusedCount() {
        return refused;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the stand-in on its own until the process is stopped, printing its base URL. */
    public static void main(String[] args) throws Exception {
        VendorApiServer api = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("vendor API stand-in at " + api.baseUrl());
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                status = serveFile(exchange, path.substring("/files/".length()));
            } else if ("POST".equals(method)) {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                JsonObject answer = answer(path, form, origin(exchange));
                status = answer == null ? 404 : 200;
                sendJson(exchange, status, answer == null ? error(404, "no such endpoint: " + path) : answer);
            } else {
                status = 405;
                sendJson(exchange, status, error(405, "method not allowed"));
            }
        } catch (Refused e) {
            synchronized (this) {
                refused++;
            }
            status = e.status;
            sendJson(exchange, status, error(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            sendJson(exchange, status, error(500, String.valueOf(e)));
        }
        log.add(method + " " + path + " " + status);
    }

    private JsonObject answer(String path, Map<String, String> form, String origin) throws Refused {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        switch (p) {
            case "/index.php/home/user/getOtherinfo":
                return userInfo(require(form, "uid"));
            case "/hfmapp/product_ver":
                checkSigned(form, secrets(), "product", "ver");
                return firmwareCheck(form.get("product"), form.get("ver"), origin);
            case "/hfmapp/app_manual":
                checkSigned(form, secrets(), "product", "ver");
                return manual(form.get("product"), form.get("ver"), origin);
            case "/hfmapp/AUDIO_RESOURCES":
                checkSigned(form, secrets(), "category", "count");
                return whiteNoise(form.get("category"), form.get("count"), origin);
            case "/index.php/home/index/a":
            case "/index.php/home/index/b":
                return appCall(form);
            default:
                return null;
        }
    }

    private JsonObject userInfo(String uid) {
        JsonObject reply = new JsonObject();
        JsonObject users = data.getAsJsonObject("users");
        if (users == null || !users.has(uid)) {
            reply.addProperty("errorCode", 1);
            reply.addProperty("message", "no user " + uid);
            return reply;
        }
        JsonObject user = users.getAsJsonObject(uid).deepCopy();
        user.addProperty("uid", uid);
        JsonObject payload = new JsonObject();
        payload.add("userInfo", user);
        reply.addProperty("errorCode", 0);
        reply.addProperty("message", "success");
        reply.add("data", payload);
        return reply;
    }

    private JsonObject firmwareCheck(String product, String version, String origin) {
        JsonObject firmware = data.getAsJsonObject("firmware");
        if (firmware == null || !firmware.has(product)) {
            return status(404, "error", "unknown product " + product);
        }
        JsonObject latest = firmware.getAsJsonObject(product);
        String latestVersion = latest.get("version").getAsString();
        if (compareVersions(latestVersion, version) <= 0) {
            JsonObject reply = status(100, "latest", null);
            reply.addProperty("latest_version", latestVersion);
            return reply;
        }
        JsonObject reply = status(200, "success", null);
        reply.addProperty("latest_version", latestVersion);
        reply.addProperty("description", latest.has("description") ? latest.get("description").getAsString() : "");
        reply.addProperty("download_url", origin + "/files/firmware/" + product + "_" + latestVersion + ".bin");
        return reply;
    }

    private JsonObject manual(String product, String version, String origin) {
        JsonArray manuals = data.getAsJsonArray("manuals");
        boolean known = false;
        if (manuals != null) {
            for (JsonElement element : manuals) {
                known |= element.getAsString().equals(product);
            }
        }
        if (!known) {
            return status(404, "error", "no manual for product " + product);
        }
        String language = version.toLowerCase(Locale.ROOT).endsWith("zh") ? "zh" : "en";
        JsonObject reply = status(300, "success", null);
        reply.addProperty("download_url", origin + "/files/manual/" + product + "_" + language + ".pdf");
        return reply;
    }

    private JsonObject whiteNoise(String category, String countText, String origin) throws Refused {
        int count;
        try {
            count = Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "count is not a number: " + countText);
        }
        JsonObject categories = data.getAsJsonObject("whiteNoise");
        JsonArray names = categories == null ? null : categories.getAsJsonArray(category);
        JsonArray resources = new JsonArray();
        if (names != null) {
            for (int i = 0; i < names.size() && i < count; i++) {
                String name = names.get(i).getAsString();
                int id = i + 1;
                JsonObject track = new JsonObject();
                track.addProperty("id", id);
                track.addProperty("name", name);
                track.addProperty("category", category);
                track.addProperty("cover", origin + "/files/cover/" + id + ".png");
                track.addProperty("download_url", origin + "/files/audio/" + id + ".wav");
                resources.add(track);
            }
        }
        JsonObject reply = status(200, "success", null);
        reply.add("resources", resources);
        return reply;
    }

    /** The app check and start report: no app id has a key here, so every call is refused. */
    private JsonObject appCall(Map<String, String> form) throws Refused {
        throw new Refused(403, "unknown app id " + require(form, "appid"));
    }

    // ---- signatures ----

    private List<String> secrets() {
        List<String> secrets = new ArrayList<>();
        JsonArray array = data.getAsJsonArray("secrets");
        if (array != null) {
            for (JsonElement element : array) {
                secrets.add(element.getAsString());
            }
        }
        return secrets;
    }

    /** token must equal md5(values of fields in order + ts + secret) for one of the secrets. */
    private static void checkSigned(Map<String, String> form, List<String> secrets, String... fields) throws Refused {
        StringBuilder signed = new StringBuilder();
        for (String field : fields) {
            signed.append(require(form, field));
        }
        signed.append(require(form, "ts"));
        String token = require(form, "token");
        for (String secret : secrets) {
            if (md5(signed + secret).equalsIgnoreCase(token)) {
                return;
            }
        }
        throw new Refused(403, "signature does not match");
    }

    private static String require(Map<String, String> form, String name) throws Refused {
        String value = form.get(name);
        if (value == null) {
            throw new Refused(400, "missing field " + name);
        }
        return value;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted numeric versions ("1.0.10" > "1.0.9"); a non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Long.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---- files ----

    private int serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] body;
        String type;
        if (name.startsWith("firmware/") && name.endsWith(".bin")) {
            body = firmwareImage(name.substring("firmware/".length(), name.length() - 4));
            type = "application/octet-stream";
        } else if (name.startsWith("manual/") && name.endsWith(".pdf")) {
            body = pdf("User manual " + name.substring("manual/".length(), name.length() - 4));
            type = "application/pdf";
        } else if (name.startsWith("audio/") && name.endsWith(".wav")) {
            body = tone(Integer.parseInt(name.substring("audio/".length(), name.length() - 4)));
            type = "audio/wav";
        } else if (name.startsWith("cover/") && name.endsWith(".png")) {
            body = cover(Integer.parseInt(name.substring("cover/".length(), name.length() - 4)));
            type = "image/png";
        } else {
            sendJson(exchange, 404, error(404, "no such file: " + name));
            return 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return 200;
    }

    /** A firmware image of the size the data gives: a text header naming product and version, then a byte pattern. */
    private byte[] firmwareImage(String productAndVersion) {
        String product = productAndVersion.contains("_") ? productAndVersion.substring(0, productAndVersion.indexOf('_')) : productAndVersion;
        JsonObject firmware = data.getAsJsonObject("firmware");
        int size = firmware != null && firmware.has(product) && firmware.getAsJsonObject(product).has("size")
                ? firmware.getAsJsonObject(product).get("size").getAsInt() : 4096;
        byte[] header = ("FW " + productAndVersion + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, header.length)];
        System.arraycopy(header, 0, image, 0, header.length);
        for (int i = header.length; i < image.length; i++) {
            image[i] = (byte) (i * 31 + product.hashCode());
        }
        return image;
    }

    /** A one-page PDF showing the title. */
    private static byte[] pdf(String title) {
        String text = title.replace("(", "").replace(")", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One second of a soft sine tone, 8 kHz mono 16-bit WAV, its pitch set by the track id. */
    private static byte[] tone(int id) {
        int rate = 8000;
        int samples = rate;
        double frequency = 220.0 + 40.0 * id;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLe(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeAscii(out, "data");
        writeLe(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeLe(out, (int) (3000 * Math.sin(2 * Math.PI * frequency * i / rate)), 2);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG in one colour, derived from the track id. */
    private static byte[] cover(int id) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((id * 0.137f) % 1f, 0.5f, 0.8f);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    // ---- HTTP helpers ----

    private static String origin(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Fields of an application/x-www-form-urlencoded body, in the order sent. */
    static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonObject status(int code, String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", status);
        if (message != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            reply.add("error", error);
        }
        return reply;
    }

    private static JsonObject error(int code, String message) {
        return status(code, "error", message);
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
