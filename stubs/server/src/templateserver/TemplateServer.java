// Stand-in for the app's template server (catalogue, music, stickers, effects, files), answering from stubs/server/data.
package templateserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Serves the requests the app's Retrofit services and downloads make: POST template,
 * template_feature, update, sticker, audio_template, effect/moart and transition/moart, and GET of
 * the files the answers list. Every request needs the x-api-key header the server was started
 * with. The data folder holds templates.json, audio.json, stickers.json, effects.json,
 * transitions.json and files/; "${server}" in a link becomes this server's own address.
 */
public final class TemplateServer {
    /** Templates per page of one category; a full page carries a LastEvaluatedKey. */
    static final int PAGE_SIZE = 10;
    public static final String DEFAULT_KEY = "placeholder-api-key";

    private final HttpServer http;
    private final Path dataDir;
    private final String apiKey;

    private TemplateServer(HttpServer http, Path dataDir, String apiKey) {
        this.http = http;
        this.dataDir = dataDir;
        this.apiKey = apiKey;
    }

    /** Starts on the given port (0 picks a free one) of the loopback address. */
    public static TemplateServer start(int port, Path dataDir, String apiKey) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TemplateServer server = new TemplateServer(http, dataDir, apiKey);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                send(exchange, 403, "application/json", "{\"message\":\"Forbidden\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, path);
                return;
            }
            JsonObject body = readBody(exchange.getRequestBody());
            JsonElement answer;
            switch (path) {
                case "/template":
                    answer = categoryPage(body);
                    break;
                case "/template_feature":
                    answer = featured(body);
                    break;
                case "/update":
                    answer = update(body);
                    break;
                case "/sticker":
                    answer = items(filter(load("stickers.json"), "category_emoji", body.get("category_emoji")));
                    break;
                case "/audio_template":
                    answer = items(filter(load("audio.json"), "id_category", body.get("id_category")));
                    break;
                case "/effect/moart":
                    answer = items(load("effects.json"));
                    break;
                case "/transition/moart":
                    answer = items(load("transitions.json"));
                    break;
                default:
                    send(exchange, 404, "application/json", "{\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String json = new Gson().toJson(answer).replace("${server}", "http://" + host);
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One page of a category, newest id first. sort_key 0 asks for the first page; any other
     * value asks for the templates after that key (the LastEvaluatedKey of the page before).
     */
    private JsonObject categoryPage(JsonObject body) throws IOException {
        int category = intOf(body, "id_category");
        int after = intOf(body, "sort_key");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : templates().getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id_category").getAsInt() == category && (after == 0 || t.get("sort_key").getAsInt() < after)) {
                all.add(t);
            }
        }
        all.sort(Comparator.comparingInt((JsonObject t) -> t.get("sort_key").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        all.stream().limit(PAGE_SIZE).forEach(page::add);
        JsonObject answer = items(page);
        answer.addProperty("ScannedCount", all.size());
        if (all.size() > PAGE_SIZE) {
            JsonObject last = all.get(PAGE_SIZE - 1);
            JsonObject key = new JsonObject();
            key.add("id_category", last.get("id_category"));
            key.add("id_template", last.get("id_template"));
            key.add("sort_key", last.get("sort_key"));
            answer.add("LastEvaluatedKey", key);
        }
        return answer;
    }

    /** The featured templates of the catalogue as the asking app's version knows it. */
    private JsonObject featured(JsonObject body) throws IOException {
        int version = intOf(body, "update_version");
        JsonArray list = new JsonArray();
        for (JsonElement e : templates().getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("is_feature").getAsBoolean() && t.get("update_version").getAsInt() <= version) {
                list.add(t);
            }
        }
        return items(list);
    }

    /**
     * The catalogue's state (highest category id, current version) and the templates changed
     * after the version the app last synced.
     */
    private JsonObject update(JsonObject body) throws IOException {
        int since = intOf(body, "update_version");
        JsonObject catalogue = templates();
        JsonArray changed = new JsonArray();
        int highestCategory = 0;
        for (JsonElement e : catalogue.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            highestCategory = Math.max(highestCategory, t.get("id_category").getAsInt());
            if (t.get("update_version").getAsInt() > since) {
                changed.add(t);
            }
        }
        JsonObject check = new JsonObject();
        check.add("id_update", catalogue.get("id_update"));
        check.addProperty("number_category", highestCategory);
        check.add("update_version", catalogue.get("update_version"));
        JsonObject answer = new JsonObject();
        answer.add("check_change", check);
        answer.add("updated_change", changed);
        return answer;
    }

    private static JsonObject items(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("Items", list);
        answer.addProperty("Count", list.size());
        return answer;
    }

    private static JsonArray filter(JsonArray list, String field, JsonElement wanted) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (wanted != null && wanted.equals(e.getAsJsonObject().get(field))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject templates() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("templates.json"))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private JsonArray load(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name))) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    private static int intOf(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value instanceof JsonPrimitive ? value.getAsInt() : 0;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        Path root = dataDir.resolve("files").normalize();
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port (default 8080)] [data folder (default stubs/server/data)] [api key]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        String key = args.length > 2 ? args[2] : DEFAULT_KEY;
        TemplateServer server = start(port, data, key);
        System.out.println("Template server on " + server.baseUrl() + " (data " + data.toAbsolutePath() + ")");
    }
}
