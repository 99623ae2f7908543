// Stands in for the servers the native code calls: the app API (match info, online state,
// heartbeat, track and record uploads, push reports), the analytics collectors, the log upload
// service, the online config the Dart side fetches, the app update the upgrade plugin
// downloads, the HTTP DNS the WebView proxy asks, and the ad server. The settings in ManifestConfig's bundled
// JSON point at it, and the content screens' APIs.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One HTTP server on all this machine's addresses, started once per process by {@link #start}. It
 * keeps every request it answers, decoded, in arrival order ({@link #received}). Bodies the code encrypts are
 * decrypted and a request that does not decrypt is answered 400:
 * <ul>
 * <li>app API (EncryptionInterceptor): with header AESEnable: YES, X-Encryption-Key is the AES key
 * RSA-encrypted with the public key the app pins (its private half is api_key.pem), a text/plain
 * body is AES/CBC Base64 with that key as key and IV, and the reply envelope {code, msg, data} is
 * encrypted the same way and signed (SHA256withRSA, X-Encryption-Sign). Without it all is plain.
 * <li>analytics (AnalysisProvider, DefaultTEventTracker): with AESEnable: YES the body is AES/CBC
 * Base64 under the key AesUtil2.kt holds.
 * </ul>
 * Data files (online config, match info, key) are read from stubs/server under the working
 * directory.
 */
public final class StandInServer {
    /** The port every stand-in URL in ManifestConfig's bundled JSON names. */
    public static final int PORT = 18765;

    private static final Path DATA = Paths.get("stubs", "server");
    /** AesUtil2.kt's key, also its IV. */
    private static final byte[] ANALYTICS_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    /** Length of the app update /upgrade/near.apk serves. */
    public static final int APK_SIZE = 256 * 1024;

    private static HttpServer server;
    private static PrivateKey apiKey;
    private static final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    /** A request as the server understood it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** The bearer token, or null. */
        public final String token;
        /** Whether the body or reply was encrypted. */
        public final boolean encrypted;
        /** The body as text, decrypted; empty for a multipart upload; the reason for a refusal. */
        public final String body;
        /** Uploaded files by file name. */
        public final Map<String, byte[]> files;
        public final int status;

        Received(HttpExchange exchange, Map<String, String> query, boolean encrypted, String body,
                Map<String, byte[]> files, int status) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = query;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            this.token = authorization != null && authorization.startsWith("Bearer ")
                    ? authorization.substring(7) : null;
            this.encrypted = encrypted;
            this.body = body;
            this.files = files;
            this.status = status;
        }

        /** Method, path, status and a short summary of the body. */
        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(method + " " + path + " " + status);
            if (encrypted) text.append(" aes");
            if (token != null) text.append(" token");
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                text.append(" ").append(file.getKey()).append(" (").append(file.getValue().length).append(" bytes)");
            }
            if (!body.isEmpty()) {
                String line = body.replaceAll("\\s+", " ").trim();
                text.append(" ").append(line.length() > 100 ? line.substring(0, 100) + " ..." : line);
            }
            return text.toString();
        }
    }

    /** A request the server refuses: answered 400 with the message. */
    private static final class Rejected extends Exception {
        Rejected(String message) {
            super(message);
        }
    }

    private StandInServer() {
    }

    /** Starts the server on all this machine's addresses at {@link #PORT}; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        String pem = new String(Files.readAllBytes(DATA.resolve("api_key.pem")), StandardCharsets.US_ASCII);
        apiKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
        server = HttpServer.create(new InetSocketAddress(PORT), 0);
        server.createContext("/", StandInServer::handle);
        // One thread a connection, so a client that never sends a request line (a TLS handshake
        // to this plain HTTP server) holds up only its own connection
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The server's URL for {@code path}, as the settings name it. */
    public static String url(String path) {
        return "http://localhost:" + PORT + path;
    }

    /** Every request received so far, in order. */
    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received so far on {@code path}, in order. */
    public static List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received request : received()) {
            if (request.path.equals(path)) list.add(request);
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            switch (exchange.getRequestURI().getPath()) {
                case "/online/config":
                    serveFile(exchange, "online_config.json");
                    break;
                case "/match/info":
                    api(exchange, body, text -> JsonParser.parseString(data("match_info.json")));
                    break;
                case "/user/online":
                case "/user/heartbeat":
                case "/devices/report":
                case "/mocks/create_push":
                    api(exchange, body, text -> null);
                    break;
                case "/track/upload":
                    api(exchange, body, text -> check(text, "lat", "lng", "time"));
                    break;
                case "/records/upload":
                    api(exchange, body, text -> check(text, "Type", "Timestamp"));
                    break;
                case "/statistic/poke":
                case "/api/v2/poke/events":
                case "/api/v2/poke/users":
                    analytics(exchange, body, "datas");
                    break;
                case "/ops/api/apm/ingest/bulk":
                    analytics(exchange, body, "events");
                    break;
                case "/clog/upload":
                    logUpload(exchange, body);
                    break;
                case "/hx/strategy":
                    // The HX SDK's strategy server, at the cfgUrl of the strategy it keeps: the
                    // strategy of the posted appId from hx_strategy.json
                    api(exchange, body, text -> JsonParser.parseString(data("hx_strategy.json")).getAsJsonObject()
                            .get(parse(text).getAsJsonObject().get("appId").getAsString()));
                    break;
                case "/config/dns":
                    dns(exchange);
                    break;
                case "/upgrade/near.apk":
                    apk(exchange);
                    break;
                default:
                    if (exchange.getRequestURI().getPath().startsWith("/wm/")) {
                        wm(exchange, body);
                        break;
                    }
                    if (exchange.getRequestURI().getPath().startsWith("/ad/sup/media/")) {
                        media(exchange);
                        break;
                    }
                    if (exchange.getRequestURI().getPath().startsWith("/content/")) {
                        content(exchange, body);
                        break;
                    }
                    if (exchange.getRequestURI().getPath().startsWith("/insight/")) {
                        insight(exchange);
                        break;
                    }
                    if (exchange.getRequestURI().getPath().startsWith("/ad/")) {
                        ad(exchange, body);
                        break;
                    }
                    if (exchange.getRequestURI().getPath().equals("/anythink/placement")) {
                        anythink(exchange);
                        break;
                    }
                    reply(exchange, 404, "application/json", envelope(404, "not found", null));
                    keep(exchange, false, "", Collections.emptyMap(), 404);
            }
        } catch (Rejected e) {
            reply(exchange, 400, "application/json", envelope(400, e.getMessage(), null));
            keep(exchange, false, e.getMessage(), Collections.emptyMap(), 400);
        } catch (Exception e) {
            reply(exchange, 500, "application/json", envelope(500, e.toString(), null));
            keep(exchange, false, e.toString(), Collections.emptyMap(), 500);
        } finally {
            exchange.close();
        }
    }

    /** The reply's data for a request body; Rejected for a body the endpoint refuses. */
    private interface Endpoint {
        JsonElement answer(String body) throws Exception;
    }

    /** An app API call: decrypts it as EncryptionInterceptor encrypted it and answers in kind. */
    private static void api(HttpExchange exchange, byte[] raw, Endpoint endpoint) throws Exception {
        boolean encrypted = "YES".equals(exchange.getRequestHeaders().getFirst("AESEnable"));
        String body = new String(raw, StandardCharsets.UTF_8);
        byte[] key = null;
        if (encrypted) {
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, apiKey);
                key = rsa.doFinal(Base64.getMimeDecoder().decode(
                        String.valueOf(exchange.getRequestHeaders().getFirst("X-Encryption-Key"))));
            } catch (Exception e) {
                throw new Rejected("X-Encryption-Key does not decrypt");
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("text/plain") && !body.isEmpty()) {
                body = aes(Cipher.DECRYPT_MODE, key, body);
            }
        }
        String answer = envelope(200, "ok", endpoint.answer(body));
        if (encrypted) {
            answer = aes(Cipher.ENCRYPT_MODE, key, answer);
            Signature sign = Signature.getInstance("SHA256withRSA");
            sign.initSign(apiKey);
            sign.update(answer.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("X-Encryption-Sign",
                    Base64.getEncoder().encodeToString(sign.sign()));
        }
        reply(exchange, 200, encrypted ? "text/plain" : "application/json", answer);
        keep(exchange, encrypted, body, Collections.emptyMap(), 200);
    }

    /** The WM ad SDK's reports: a JSON error report with its code is kept as text, other bodies as their size. */
    private static void wm(HttpExchange exchange, byte[] raw) throws Exception {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = "(" + raw.length + " bytes)";
        if (type.startsWith("text/plain")) {
            body = new String(raw, StandardCharsets.UTF_8);
            JsonElement json = parse(body);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("code")) {
                throw new Rejected("no code");
            }
        }
        reply(exchange, 200, "application/json", "{\"code\":0}");
        keep(exchange, false, body, Collections.emptyMap(), 200);
    }

    /**
     * The ad server (ApiEndpoints): {@code /ad/init} answers the platforms of the app key and
     * {@code /ad/config} the placement of {@code advertId}, both from ad_config.json, with a fresh
     * request id; {@code /ad/reward/verify} answers code 1 when {@code sign} is the MD5 of
     * adv_id, request_id, timestamp, user_id and an app key the file names; {@code /ad/sup/fetch}
     * the house ad of {@code adKey} (its {@code sup}); the reports are kept.
     */
    private static void ad(HttpExchange exchange, byte[] raw) throws Exception {
        String body = new String(raw, StandardCharsets.UTF_8);
        JsonElement parsed = parse(body.isEmpty() ? "{}" : body);
        if (!parsed.isJsonObject()) throw new Rejected("not a JSON object");
        JsonObject request = parsed.getAsJsonObject();
        JsonObject config = JsonParser.parseString(data("ad_config.json")).getAsJsonObject();
        JsonObject apps = config.getAsJsonObject("apps");
        String appKey = request.has("appKey") ? request.get("appKey").getAsString() : "";
        JsonObject answer = new JsonObject();
        JsonElement found = null;
        switch (exchange.getRequestURI().getPath()) {
            case "/ad/init":
                found = apps.get(appKey);
                break;
            case "/ad/config":
                found = apps.has(appKey) ? config.getAsJsonObject("placements").get(value(request, "advertId")) : null;
                break;
            case "/ad/sup/fetch":
                found = apps.has(appKey) ? config.getAsJsonObject("sup").get(value(request, "adKey")) : null;
                break;
            case "/ad/reward/verify":
                found = new JsonObject();
                for (String key : apps.keySet()) {
                    String text = value(request, "adv_id") + value(request, "request_id")
                            + value(request, "timestamp") + value(request, "user_id") + key;
                    byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                    if (String.format("%032x", new java.math.BigInteger(1, md5)).equals(value(request, "sign"))) {
                        found.getAsJsonObject().addProperty("verified", true);
                    }
                }
                if (found.getAsJsonObject().size() == 0) found = null;
                break;
            default:
                found = new JsonObject();
        }
        if (found == null || !found.isJsonObject()) {
            answer.addProperty("code", 0);
            answer.addProperty("message", apps.has(appKey) ? "not found or not verified" : "unknown appKey");
        } else {
            answer = found.getAsJsonObject().deepCopy();
            answer.addProperty("code", 1);
            answer.addProperty("rId", java.util.UUID.randomUUID().toString());
        }
        reply(exchange, 200, "application/json", answer.toString());
        // A reward verification is kept with the server's verdict before its body
        keep(exchange, false, exchange.getRequestURI().getPath().equals("/ad/reward/verify")
                ? (answer.get("code").getAsInt() == 1 ? "verified " : "not verified ") + body : body, Collections.emptyMap(), 200);
    }

    /** A house ad's image or video, from the data folder's {@code sup/}. */
    private static void media(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve("sup").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        int status = Files.isRegularFile(file) ? 200 : 404;
        byte[] bytes = status == 200 ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png"
                : file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "video/mp4");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        keep(exchange, false, "", Collections.emptyMap(), status);
    }

    /** The AnyThink strategy server: a placement's ad source from ad_config.json's {@code anythink}. */
    private static void anythink(HttpExchange exchange) throws Exception {
        JsonElement source = JsonParser.parseString(data("ad_config.json")).getAsJsonObject()
                .getAsJsonObject("anythink").get(String.valueOf(query(exchange).get("placement")));
        int status = source == null ? 404 : 200;
        reply(exchange, status, "application/json", source == null ? "{}" : source.toString());
        keep(exchange, false, "", Collections.emptyMap(), status);
    }

    /**
     * The content screens' APIs (ApiEndpoints.contentHost), from content.json: {@code history} and
     * {@code oil} lists; {@code horoscope} the reading of the posted {@code cons}; {@code
     * mbti/questions}; {@code mbti/result} the type the {@code answer} ids add up to (a letter per
     * id, the more frequent of each pair) with each letter's meaning; {@code news} page {@code page} (5 a page) of {@code type},
     * {@code newBatch} the next page (0 after the last); {@code videos} page {@code page} (1-based);
     * {@code game/<type>} and {@code page/<id>} HTML pages.
     */
    private static void content(HttpExchange exchange, byte[] raw) throws Exception {
        String path = exchange.getRequestURI().getPath().substring("/content/".length());
        Map<String, String> query = query(exchange);
        JsonObject data = JsonParser.parseString(data("content.json")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        String body = new String(raw, StandardCharsets.UTF_8);
        if (path.equals("history") || path.equals("oil") || path.equals("mbti/questions")) {
            answer.add("result", data.get(path.equals("mbti/questions") ? "questions" : path));
        } else if (path.equals("horoscope")) {
            JsonElement cons = parse(body.isEmpty() ? "{}" : body).getAsJsonObject().get("cons");
            JsonObject signs = data.getAsJsonObject("horoscope");
            if (cons == null || !signs.has(cons.getAsString())) {
                answer.addProperty("error_code", 1);
                answer.addProperty("reason", "unknown cons");
            } else {
                answer = signs.getAsJsonObject(cons.getAsString()).deepCopy();
                answer.addProperty("name", cons.getAsString());
            }
        } else if (path.equals("mbti/result")) {
            JsonObject letters = data.getAsJsonObject("letters");
            Map<String, Integer> counts = new java.util.HashMap<>();
            for (String id : query.getOrDefault("answer", "").split(",")) {
                if (letters.has(id)) counts.merge(letters.get(id).getAsString(), 1, Integer::sum);
            }
            StringBuilder type = new StringBuilder();
            com.google.gson.JsonArray desc = new com.google.gson.JsonArray(), characteristic = new com.google.gson.JsonArray();
            for (String pair : new String[]{"EI", "SN", "TF", "JP"}) {
                String a = pair.substring(0, 1), b = pair.substring(1);
                if (counts.containsKey(a) || counts.containsKey(b)) {
                    type.append(counts.getOrDefault(a, 0) >= counts.getOrDefault(b, 0) ? a : b);
                    JsonObject meaning = data.getAsJsonObject("meanings").getAsJsonObject(type.substring(type.length() - 1));
                    desc.add(meaning.get("desc"));
                    characteristic.add(meaning.get("characteristic"));
                }
            }
            JsonObject types = data.getAsJsonObject("types");
            if (types.has(type.toString())) {
                JsonObject result = types.getAsJsonObject(type.toString()).deepCopy();
                result.addProperty("alphabet", type.toString());
                result.add("desc", desc);
                result.add("characteristic", characteristic);
                answer.add("result", result);
                answer.addProperty("error_code", 0);
            } else {
                answer.addProperty("error_code", 1);
                answer.addProperty("reason", "no answers");
            }
        } else if (path.equals("news") || path.equals("videos")) {
            JsonObject lists = data.getAsJsonObject(path);
            String type = query.getOrDefault("type", "all");
            com.google.gson.JsonArray all = lists.has(type) ? lists.getAsJsonArray(type) : new com.google.gson.JsonArray();
            int size = path.equals("news") ? 5 : 3;
            int page = Integer.parseInt(query.getOrDefault("page", "0")) - (path.equals("news") ? 0 : 1);
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            for (int i = page * size; i >= 0 && i < all.size() && i < (page + 1) * size; i++) {
                items.add(all.get(i));
            }
            answer.add("data", items);
            if (path.equals("news")) {
                answer.addProperty("newBatch", (page + 1) * size < all.size() ? page + 1 : 0);
            } else {
                answer.addProperty("code", items.size() > 0 ? 200 : 404);
                answer.addProperty("message", items.size() > 0 ? "ok" : "没有更多视频了");
            }
        } else if (path.startsWith("game") || path.startsWith("page/")) {
            String[] parts = path.split("/", 2);
            JsonObject pages = data.getAsJsonObject(parts[0]);
            String key = parts.length > 1 ? parts[1] : "all";
            int status = pages.has(key) ? 200 : 404;
            String html = status == 200 ? pages.get(key).getAsString() : "<html><body>404</body></html>";
            reply(exchange, status, "text/html; charset=utf-8", html);
            keep(exchange, false, body, Collections.emptyMap(), status);
            return;
        } else {
            throw new Rejected("no such content");
        }
        reply(exchange, 200, "application/json", answer.toString());
        keep(exchange, false, body, Collections.emptyMap(), 200);
    }

    private static String value(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** An analytics batch: a JSON object whose {@code listKey} holds the records. */
    private static void analytics(HttpExchange exchange, byte[] raw, String listKey) throws Exception {
        boolean encrypted = "YES".equals(exchange.getRequestHeaders().getFirst("AESEnable"));
        String body = new String(raw, StandardCharsets.UTF_8);
        if (encrypted) {
            body = aes(Cipher.DECRYPT_MODE, ANALYTICS_KEY, body);
        }
        JsonElement json = parse(body);
        if (!json.isJsonObject() || !json.getAsJsonObject().has(listKey)
                || !json.getAsJsonObject().get(listKey).isJsonArray()) {
            throw new Rejected("no " + listKey + " array");
        }
        reply(exchange, 200, "application/json", envelope(200, "ok", null));
        keep(exchange, encrypted, body, Collections.emptyMap(), 200);
    }

    /** A multipart log upload to ?deviceid&biz[&uid]; keeps the files. */
    private static void logUpload(HttpExchange exchange, byte[] raw) throws Exception {
        Map<String, String> query = query(exchange);
        if (!query.containsKey("deviceid") || !query.containsKey("biz")) {
            throw new Rejected("deviceid and biz are required");
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) {
            throw new Rejected("not multipart");
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, Math.max(headEnd, 0)));
            if (headEnd >= 0 && name.find() && part.endsWith("\r\n")) {
                files.put(name.group(1), part.substring(headEnd + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        if (files.isEmpty()) {
            throw new Rejected("no file");
        }
        reply(exchange, 200, "application/json", envelope(200, "ok", null));
        keep(exchange, false, "", files, 200);
    }

    /**
     * HTTP DNS (NetworkDnsResolver): the addresses dns.json lists for the cf-domain header's host;
     * a host listed as "this machine" gets this machine's non-loopback interface addresses.
     */
    private static void dns(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("cf-domain");
        JsonObject table = JsonParser.parseString(data("dns.json")).getAsJsonObject();
        JsonElement ips = host != null && table.has(host) ? table.get(host) : new com.google.gson.JsonArray();
        if (ips.isJsonPrimitive() && ips.getAsString().equals("this machine")) {
            com.google.gson.JsonArray own = new com.google.gson.JsonArray();
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) own.add(address.getHostAddress());
                }
            }
            ips = own;
        }
        String body = envelope(200, "ok", ips);
        reply(exchange, 200, "application/json", body);
        keep(exchange, false, host == null ? "" : host, Collections.emptyMap(), 200);
    }

    /** The app update the upgrade plugin downloads: APK_SIZE bytes with their length announced. */
    /**
     * The Insight ad server's media and tracking: a PNG ad image (the solid "Ad" placeholder
     * colour), a landing page, and tracking URLs, which are kept.
     */
    private static void insight(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xFF8A65));
            g.fillRect(0, 0, 320, 180);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        } else if (path.endsWith(".html")) {
            reply(exchange, 200, "text/html; charset=utf-8", "<html><head><title>近邻 会员活动</title></head>"
                    + "<body><h1>近邻 会员活动</h1><p>开通会员，共享位置更安心。</p></body></html>");
        } else {
            reply(exchange, 200, "application/json", "{\"code\":0}");
        }
        keep(exchange, false, "", Collections.emptyMap(), 200);
    }

    private static void apk(HttpExchange exchange) throws IOException {
        byte[] bytes = new byte[APK_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        keep(exchange, false, "", Collections.emptyMap(), 200);
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        String data = data(name);
        reply(exchange, 200, "application/json", data);
        keep(exchange, false, data, Collections.emptyMap(), 200);
    }

    /** A JSON array of objects, each with every one of {@code fields}; the reply has no data. */
    private static JsonElement check(String body, String... fields) throws Rejected {
        JsonElement json = parse(body);
        if (!json.isJsonArray()) {
            throw new Rejected("not a JSON array");
        }
        for (JsonElement item : json.getAsJsonArray()) {
            for (String field : fields) {
                if (!item.isJsonObject() || !item.getAsJsonObject().has(field)) {
                    throw new Rejected("an item lacks " + field);
                }
            }
        }
        return null;
    }

    private static JsonElement parse(String text) throws Rejected {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new Rejected("not JSON");
        }
    }

    /** AES/CBC/PKCS5 with the key as IV, on Base64 text either way. */
    private static String aes(int mode, byte[] key, String text) throws Rejected {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(key, 0, 16));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Rejected("body does not decrypt");
        }
    }

    private static String envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope.toString();
    }

    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void keep(HttpExchange exchange, boolean encrypted, String body,
            Map<String, byte[]> files, int status) {
        received.add(new Received(exchange, query(exchange), encrypted, body, files, status));
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
