// Stand-in for the app's two outside services: the content API (listings, details, fixtures,
// standings) and the Firebase Remote Config back end (GET /remote-config, the published values as a
// flat JSON object of strings). A small HTTP server on 127.0.0.1 that computes every answer from
// the data files in src/main/resources/contentserver/; "{{server}}" in them becomes url().
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentServer {
    /** Asset kinds of content.json with their AssetTypeIdEnumValues ids. */
    private static final String[] KINDS = {"news", "photos", "videos"};
    private static final int[] TYPE_IDS = {1, 2, 4};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAADklEQVR42mOYhwQYcHIAsXoWORplmLYAAAAASUVORK5CYII=");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject config = load("remote-config.json");
    private final JsonObject content = load("content.json");
    private final JsonObject fixtures = load("fixtures.json");
    private final JsonObject standings = load("standings.json");
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final int pageSize;
    private HttpServer server;
    private ExecutorService executor;
    private volatile String url;

    /** Page size from the system property content.server.page.size, default 6. */
    public ContentServer() {
        this(Integer.getInteger("content.server.page.size", 6));
    }

    public ContentServer(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public synchronized ContentServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    public String url() {
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Publishes another value for a Remote Config key (null restores the data file's value). */
    public void setConfigValue(String key, String value) {
        if (value == null) overrides.remove(key); else overrides.put(key, value);
    }

    public void resetConfig() {
        overrides.clear();
    }

    /** The published value of a key as /remote-config answers it, or null. */
    public String configValue(String key) {
        return publishedConfig().containsKey(key) ? publishedConfig().get(key).replace("{{server}}", url()) : null;
    }

    /** How many requests this server has answered for a path, e.g. "/remote-config". */
    public int requestCount(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = new ContentServer().start(Integer.getInteger("content.server.port", 8089));
        System.out.println("Content server running at " + contentServer.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requestCounts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "GET only");
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", PNG);
            } else if (path.startsWith("/web/")) {
                String page = path.substring(5).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                send(exchange, 200, "text/html; charset=utf-8",
                        "<html><head><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>");
            } else {
                Object answer = route(path, query(exchange.getRequestURI().getRawQuery()));
                if (answer instanceof Integer) {
                    send(exchange, (Integer) answer, "text/plain", (Integer) answer == 404 ? "Not found" : "Bad request");
                } else {
                    String json = answer instanceof String ? (String) answer : gson.toJson((JsonElement) answer);
                    send(exchange, 200, "application/json; charset=utf-8", json.replace("{{server}}", url()));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer for a path, or an HTTP status (404, 400). */
    private Object route(String path, Map<String, String> query) {
        String[] parts = path.split("/");
        if (path.equals("/remote-config")) return gson.toJson(publishedConfig());
        if (path.equals("/content/listing")) return listing(query.get("asset_type_id"), query.get("page_no"));
        if (parts.length == 4 && parts[1].equals("content")) return detail(parts[2], parts[3]);
        if (path.equals("/fixtures/tournament")) return matches("tournament");
        if (path.equals("/fixtures/home")) return matches("home");
        if (path.equals("/fixtures/live")) return matches("live");
        if (path.equals("/standings")) return standingsTable();
        return 404;
    }

    private Map<String, String> publishedConfig() {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            JsonElement value = entry.getValue();
            values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : gson.toJson(value));
        }
        values.putAll(overrides);
        return values;
    }

    /** One page of one asset type, or of all types, newest first. */
    private Object listing(String typeId, String pageNo) {
        int page;
        try {
            page = pageNo == null ? 1 : Integer.parseInt(pageNo);
        } catch (NumberFormatException e) {
            return 400;
        }
        if (page < 1) return 400;
        List<JsonObject> items = new ArrayList<>();
        for (int k = 0; k < KINDS.length; k++) {
            if (typeId != null && !typeId.equals(String.valueOf(TYPE_IDS[k]))) continue;
            for (JsonElement element : content.getAsJsonArray(KINDS[k])) {
                JsonObject asset = element.getAsJsonObject(), item = new JsonObject();
                for (String key : new String[]{"asset_id", "asset_title", "title_alias", "image_path", "image_file_name", "published_date"}) {
                    item.add(key, asset.get(key));
                }
                item.addProperty("asset_type_id", TYPE_IDS[k]);
                // The app shows total_assets + 1 as a gallery's photo count.
                if (asset.has("photos")) item.addProperty("total_assets", asset.getAsJsonArray("photos").size() - 1);
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject i) -> i.get("published_date").getAsString())
                .thenComparing(i -> i.get("asset_id").getAsLong()).reversed());
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) pageItems.add(items.get(i));
        JsonObject contentModel = new JsonObject();
        contentModel.add("items", pageItems);
        return wrap("content", contentModel);
    }

    /** A news article, photo gallery or video by its title alias. */
    private Object detail(String kind, String alias) {
        if (!content.has(kind)) return 404;
        for (JsonElement element : content.getAsJsonArray(kind)) {
            JsonObject asset = element.getAsJsonObject();
            if (!asset.get("title_alias").getAsString().equals(alias)) continue;
            JsonObject data = new JsonObject();
            switch (kind) {
                case "news":
                    data.add("news_title", asset.get("asset_title"));
                    data.add("image_path", asset.get("image_path"));
                    data.add("image_file_name", asset.get("image_file_name"));
                    data.add("news_date_time_stamp", asset.get("published_date"));
                    data.add("news_body_full_text", asset.get("news_body_full_text"));
                    return wrap("content", wrap("data", data));
                case "photos":
                    return wrap("content", wrap("items", asset.get("photos")));
                default:
                    data.addProperty("video_id", asset.get("asset_id").getAsString());
                    data.add("video_url", asset.get("video_url"));
                    data.addProperty("content_source_id", 1);
                    JsonObject response = wrap("content", wrap("data", data));
                    response.addProperty("status", 200);
                    return response;
            }
        }
        return 404;
    }

    /** All matches by start date; "live": state L; "home": the last 2 results, live, next 2 upcoming. */
    private JsonObject matches(String which) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject teams = fixtures.getAsJsonObject("teams");
        for (JsonElement element : fixtures.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject().deepCopy();
            for (JsonElement participant : match.getAsJsonArray("participants")) {
                JsonObject team = teams.getAsJsonObject(participant.getAsJsonObject().get("id").getAsString());
                participant.getAsJsonObject().add("name", team.get("name"));
                participant.getAsJsonObject().add("short_name", team.get("short_name"));
            }
            all.add(match);
        }
        all.sort(Comparator.comparing((JsonObject m) -> m.get("start_date").getAsString()));
        List<JsonObject> results = new ArrayList<>(), live = new ArrayList<>(), upcoming = new ArrayList<>();
        for (JsonObject match : all) {
            String state = match.get("event_state").getAsString();
            (state.equals("R") ? results : state.equals("L") ? live : upcoming).add(match);
        }
        List<JsonObject> chosen = all;
        if (which.equals("live")) chosen = live;
        if (which.equals("home")) {
            chosen = new ArrayList<>(results.subList(Math.max(0, results.size() - 2), results.size()));
            chosen.addAll(live);
            chosen.addAll(upcoming.subList(0, Math.min(2, upcoming.size())));
        }
        JsonArray array = new JsonArray();
        chosen.forEach(array::add);
        return wrap("matches", array);
    }

    /** Stage 1 ranked by points (2 a win, 1 a tie), then net run rate. */
    private JsonObject standingsTable() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : standings.getAsJsonArray("stage1")) {
            JsonObject team = element.getAsJsonObject(), row = new JsonObject();
            row.addProperty("id", team.get("id").getAsString());
            for (String key : new String[]{"p", "w", "l", "t", "nrr"}) row.addProperty(key, team.get(key).getAsString());
            row.addProperty("pts", String.valueOf(2 * team.get("w").getAsInt() + team.get("t").getAsInt()));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(r.get("pts").getAsString()))
                .thenComparing(r -> Double.parseDouble(r.get("nrr").getAsString())).reversed());
        JsonArray table = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("pos", String.valueOf(i + 1));
            table.add(rows.get(i));
        }
        return wrap("standings", wrap("stage1", wrap("team", table)));
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static JsonObject load(String name) {
        try (InputStream in = ContentServer.class.getResourceAsStream("/contentserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing data file contentserver/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
