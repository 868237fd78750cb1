/*
 * Stand-in for the app's backend and the app market's endpoints: serves them from a data file
 * (/standin/backend-data.json on the classpath), for tests and the start command.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every endpoint is the server root with {@code ?urlparam=<path>}; params are read from the query
 * and from a form-encoded body. {@code /images/*} serves one placeholder picture and
 * {@code /files/<name>} the files of the data file. Relative URLs ("/...") in answers are made
 * absolute with this server's base URL.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-backend");
        t.setDaemon(true);
        return t;
    });
    private final JsonObject data;
    private final byte[] picture;
    private final int pageSize;
    private final Map<Long, Integer> clicks = new ConcurrentHashMap<Long, Integer>();

    private BackendServer(HttpServer server, JsonObject data, byte[] picture) {
        this.server = server;
        this.data = data;
        this.picture = picture;
        this.pageSize = data.get("page_size").getAsInt();
    }

    /** Binds 127.0.0.1 on the given port (0 = any free port) and starts serving. */
    public static BackendServer start(int port) throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(resource("/standin/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] picture = resource("/standin/picture.png");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final BackendServer s = new BackendServer(http, data, picture);
        http.createContext("/", s::handle);
        http.setExecutor(s.executor);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** How many click requests reached the server for this video id. */
    public int clickCount(long id) {
        Integer n = clicks.get(id);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<String, String>();
            parseForm(query, p);
            parseForm(body, p);
            String urlparam = p.get("urlparam");
            if (urlparam == null && path.startsWith("/images/")) {
                send(ex, 200, "image/png", picture);
            } else if (urlparam == null && path.startsWith("/files/")) {
                byte[] file = file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : "application/octet-stream",
                        file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
            } else {
                JsonElement answer = urlparam == null ? null : answer(urlparam, p, query + "&" + body);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8",
                            GSON.toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer for one urlparam, or null for an unknown endpoint or id (404). */
    private JsonElement answer(String urlparam, Map<String, String> p, String rawParams) {
        switch (urlparam) {
            case "tv/dance/index": {
                JsonObject page = page(sorted(entries(0), true), p);
                return ok(page, obj("type_list", typeList(), "recommend_list", page.get("list")));
            }
            case "tv/dance/tvlist": {
                long type = num(p, "type_subid") != 0 ? num(p, "type_subid") : num(p, "type_id");
                JsonObject page = page(sorted(entries(type), "hit".equals(p.get("order"))), p);
                return ok(page, obj("total_count", page.get("total_count"), "total_pages", page.get("total_pages"),
                        "type_list", typeList(), "tv_list", page.get("list"), "episode_list", page.get("list")));
            }
            case "tv/dance/lists20160701":
                return page(sorted(entries(num(p, "type")), false), p);
            case "tv/dance/getwordlist":
            case "tv/dance/search": {
                boolean byKey = urlparam.endsWith("search");
                String key = lower(p.get("info"));
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonElement a : byKey ? new JsonArray() : data.getAsJsonArray("authors")) {
                    if (lower(str(a, "name")).contains(key)) {
                        JsonObject author = a.getAsJsonObject().deepCopy();
                        author.addProperty("type1", "author");
                        found.add(author);
                    }
                }
                for (JsonObject v : sorted(entries(0), true)) {
                    boolean match = lower(str(v, "name")).contains(key) || byKey && lower(str(v, "author")).contains(key);
                    if (num(v, "type") == 1 && match) {
                        JsonObject video = v.deepCopy();
                        video.addProperty("type1", "video");
                        found.add(video);
                    }
                }
                JsonObject page = page(found, p);
                return ok(page, page.get("list"));
            }
            case "tv/dance/detail":
                return detail(num(p, "id"));
            case "tv/dance/listvideoinalbum": {
                JsonObject album = byId(num(p, "album_id"));
                List<JsonObject> episodes = new ArrayList<JsonObject>();
                if (album != null && album.has("episodes")) {
                    for (JsonElement id : album.getAsJsonArray("episodes")) {
                        episodes.add(byId(id.getAsLong()));
                    }
                }
                JsonObject page = page(episodes, p);
                return ok(page, obj("episode_list", page.get("list")));
            }
            case "tv/dance/keys": {
                JsonArray keys = new JsonArray();
                for (JsonElement k : data.getAsJsonArray("hot_keys")) {
                    keys.add(obj("value", k));
                }
                return keys;
            }
            case "tv/dance/typelist": {
                // All types: the home and category lists' types, then the ones shown only here.
                JsonArray types = new JsonArray();
                JsonArray all = data.getAsJsonArray("types").deepCopy();
                all.addAll(data.getAsJsonArray("more_types"));
                for (JsonElement t : all) {
                    types.add(obj("id", str(t, "id"), "name", str(t, "name"), "picture", str(t, "picture")));
                }
                return obj("type_list", types);
            }
            case "tv/dance/video":
                return byId(num(p, "")) == null ? null : qualities(num(p, ""));
            case "together/tv/getsrcid": {
                JsonObject player = data.getAsJsonObject("player");
                return byId(num(p, "")) == null ? null
                        : obj("type", str(player, "type"), "src_vid", str(player, "src_prefix") + num(p, ""));
            }
            case "together/tv/video1":
                return new JsonPrimitive(str(data, "signed_prefix") + Integer.toHexString(rawParams.hashCode()));
            case "tv/dance/click":
                clicks.merge(num(p, ""), 1, Integer::sum);
                return JsonNull.INSTANCE;
            case "tv/dance/aboutus":
                return data.getAsJsonObject("about");
            case "tv/more/check":
                return obj("returnCode", "0", "returnMsg", "", "qq", str(data.get("config"), "qq"),
                        "total_count", data.getAsJsonArray("apps").size());
            case "tv/more/index": {
                JsonObject page = page(list(data.getAsJsonArray("apps")), p);
                return ok(page, obj("app_list", page.get("list")));
            }
            case "tv/index/upgrade":
                return ok(null, data.get("update"));
            case "tv/more/getip":
                return ok(null, obj("ip", "127.0.0.1:" + getPort()));
            case "market/appupdate":
                for (JsonElement u : data.getAsJsonArray("market_updates")) {
                    if (str(u, "baoming").equals(p.get("packagename"))) {
                        return obj("1", u);
                    }
                }
                return new JsonObject();
            case "market/promote":
                return obj("data", data.get("promote"));
            default:
                return null;
        }
    }

    private JsonObject detail(long id) {
        JsonObject v = byId(id);
        if (v == null) {
            return null;
        }
        JsonObject d = data.getAsJsonObject("detail");
        long typeId = num(v, "type_id");
        String typeName = "";
        for (JsonElement t : data.getAsJsonArray("types")) {
            typeName = num(t.getAsJsonObject(), "id") == typeId ? str(t, "name") : typeName;
        }
        JsonObject info = obj("author", str(v, "author"), "create_time", str(v, "create_time"),
                "duration", str(v, "duration"), "score", str(d, "score"),
                "introduction", String.format(str(d, "introduction"), str(v, "name"), str(v, "author")),
                "name", str(v, "name"), "hit", num(v, "hit"), "num_watch", String.valueOf(num(v, "hit")),
                "update_time", str(v, "create_time"), "has_new", false, "update_info", str(d, "update_info"),
                "picture", str(v, "picture"), "type", obj("id", String.valueOf(typeId), "name", typeName),
                "when_to_play", str(d, "when_to_play"));
        JsonObject scenes = new JsonObject();
        for (Map.Entry<String, JsonElement> q : qualities(id).entrySet()) {
            scenes.add(String.valueOf(scenes.size() + 1), obj("id", id, "video_name", str(v, "name"),
                    "url", q.getValue(), "duration", str(v, "duration"), "info", q.getKey()));
        }
        List<JsonObject> relative = new ArrayList<JsonObject>();
        if (v.has("episodes")) {
            for (JsonElement e : v.getAsJsonArray("episodes")) {
                relative.add(byId(e.getAsLong()));
            }
        } else {
            for (JsonObject other : sorted(entries(typeId), false)) {
                if (num(other, "id") != id) {
                    relative.add(other);
                }
            }
        }
        return obj("info", info, "scene_to_id", obj(str(d, "source"), scenes),
                "relative", page(relative, Collections.<String, String>emptyMap()).get("list"));
    }

    /** Quality name to direct video URL for one video. */
    private JsonObject qualities(long id) {
        JsonObject urls = new JsonObject();
        for (Map.Entry<String, JsonElement> q : data.getAsJsonObject("qualities").entrySet()) {
            urls.addProperty(q.getKey(), q.getValue().getAsString() + "?id=" + id);
        }
        return urls;
    }

    /** The shared paging helper: {total_count, total_pages, list} for the 1-based "page" param. */
    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int page = (int) Math.max(1, num(p, "page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            JsonObject item = all.get(i).deepCopy();
            item.remove("episodes");
            list.add(item);
        }
        return obj("total_count", all.size(), "total_pages", (all.size() + pageSize - 1) / pageSize, "list", list);
    }

    private static JsonObject ok(JsonObject page, JsonElement payload) {
        JsonObject r = obj("returnCode", "0", "returnMsg", "");
        if (page != null) {
            r.add("total_count", page.get("total_count"));
            r.add("total_pages", page.get("total_pages"));
        }
        r.add("data", payload);
        return r;
    }

    /** The home and category type lists: the recommended list (type 0) first, then the types. */
    private JsonArray typeList() {
        JsonArray types = new JsonArray();
        types.add(obj("tid", 0, "tname", str(data, "recommend_type_name")));
        for (JsonElement t : data.getAsJsonArray("types")) {
            types.add(obj("tid", num(t.getAsJsonObject(), "id"), "tname", str(t, "name")));
        }
        return types;
    }

    /** Videos and albums of one type id (0 = all). */
    private List<JsonObject> entries(long typeId) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject v : list(data.getAsJsonArray("videos"))) {
            if (typeId == 0 || num(v, "type_id") == typeId) {
                result.add(v);
            }
        }
        return result;
    }

    /** By hit count descending, or newest first; ties by id. */
    private static List<JsonObject> sorted(List<JsonObject> list, final boolean byHit) {
        List<JsonObject> copy = new ArrayList<JsonObject>(list);
        copy.sort((a, b) -> {
            int c = byHit ? Long.compare(num(b, "hit"), num(a, "hit")) : str(b, "create_time").compareTo(str(a, "create_time"));
            return c != 0 ? c : Long.compare(num(a, "id"), num(b, "id"));
        });
        return copy;
    }

    private JsonObject byId(long id) {
        for (JsonObject v : list(data.getAsJsonArray("videos"))) {
            if (num(v, "id") == id) {
                return v;
            }
        }
        return null;
    }

    /** A file of the data file: its seed repeated up to its size. */
    private byte[] file(String name) {
        for (JsonElement f : data.getAsJsonArray("files")) {
            if (str(f, "name").equals(name)) {
                byte[] seed = str(f, "seed").getBytes(StandardCharsets.UTF_8);
                byte[] bytes = new byte[(int) num(f.getAsJsonObject(), "size")];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = seed[i % seed.length];
                }
                return bytes;
            }
        }
        return null;
    }

    /** A copy in which every string starting with "/" is made absolute with this server's base. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString().substring(1));
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue()));
            }
            return o;
        }
        return e;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    /** A numeric request param; missing or not a number gives 0. */
    private static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /** Adds the params of a query or form body; a name seen first (query before body) wins. */
    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                p.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
