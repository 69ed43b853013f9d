package com.bridenix.server;

// Stand-in for the app's HTTP server (ApiClient.baseUrl), which can't be had. A plain server:
// every answer comes from seed.json beside this file; it checks nothing it isn't sent (request
// bodies are AES-encrypted with a blank key, so a POST body is only "{}"), pages lists by the
// pageNO/pageSize query, keeps multipart uploads in a temp folder and serves the image files the
// seed names. Plain JDK (com.sun.net.httpserver) and Gson, no android.* classes.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MockServer {

    /** Where seed.json and img/ live: on the class path, or else under this folder of the project. */
    static final String RES = "com/bridenix/server/";
    static final String SRC_DIR = "stubs/" + RES;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final Path uploadDir;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The paths asked, in order (a test may look at them). */
    private final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private MockServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(readResource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        uploadDir = Files.createTempDirectory("mockserver-upload");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "MockServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static MockServer start() throws IOException {
        return new MockServer(0);
    }

    public static MockServer start(int port) throws IOException {
        return new MockServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's seed data (routes, items), which a test may change before the app asks. */
    public JsonObject seed() {
        return seed;
    }

    /** The paths the app has asked so far, in order. */
    public List<String> asked() {
        return asked;
    }

    /** "http://127.0.0.1:PORT", the value for ApiClient.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        MockServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MockServer listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            List<String> uploads = saveUploads(ex.getRequestHeaders().getFirst("Content-Type"), body);
            asked.add(path);
            System.out.println("MockServer " + ex.getRequestMethod() + " " + ex.getRequestURI()
                    + (uploads.isEmpty() ? "" : " uploads=" + uploads));

            JsonObject routes = seed.getAsJsonObject("routes");
            JsonObject pages = seed.getAsJsonObject("pages");
            if (routes.has(path)) {
                JsonElement answer = resolve(routes.get(path), query, uploads);
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/mobi/article/") && pages.has(path.substring(14))) {
                String html = pages.get(path.substring(14)).getAsString().replace("{base}", baseUrl());
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png") && !path.contains("..") && image(path) != null) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/media/")) {
                // placeholder for the video URLs of the seed: a few bytes, not a playable film
                send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
            } else if (path.startsWith("/upload/") && !path.contains("..")
                    && Files.isRegularFile(uploadDir.resolve(path.substring(8)))) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(uploadDir.resolve(path.substring(8))));
            } else {
                send(ex, 404, "application/json;charset=utf-8",
                        ("{\"status\":0,\"msg\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A copy of a route's answer with its references filled in: "@name" is the seed item of that
     * name, "@page:name" one page of that list (by pageNO/pageSize), an object with a "@page" key
     * that page merged with the object's other keys (its list under the key "@as" names, else
     * "data"), "@upload" the URL of the first uploaded file, and "{base}" in any string this
     * server's base URL.
     */
    private JsonElement resolve(JsonElement e, Map<String, String> query, List<String> uploads) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            JsonObject in = e.getAsJsonObject();
            if (in.has("@page")) {
                out = page(in.get("@page").getAsString(), query, uploads);
                if (in.has("@as")) {
                    out.add(in.get("@as").getAsString(), out.remove("data"));
                }
            }
            for (Map.Entry<String, JsonElement> en : in.entrySet()) {
                if (!en.getKey().startsWith("@")) {
                    out.add(en.getKey(), resolve(en.getValue(), query, uploads));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(resolve(x, query, uploads));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.equals("@upload")) {
                return new JsonPrimitive(uploads.isEmpty() ? "" : uploads.get(0));
            }
            if (s.startsWith("@page:")) {
                return page(s.substring(6), query, uploads);
            }
            if (s.startsWith("@")) {
                return resolve(item(s.substring(1)), query, uploads);
            }
            return new JsonPrimitive(s.replace("{base}", baseUrl()));
        }
        return e;
    }

    /** A placeholder PNG under img/, or null when there is none of that name. */
    private byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            try {
                return readResource("img/" + p.substring(5));
            } catch (IOException e) {
                return null;
            }
        });
    }

    private JsonElement item(String name) {
        JsonElement x = seed.getAsJsonObject("items").get(name);
        if (x == null) {
            throw new IllegalStateException("seed.json has no item " + name);
        }
        return x;
    }

    private JsonObject page(String name, Map<String, String> query, List<String> uploads) {
        JsonArray all = item(name).getAsJsonArray();
        int pageNO = Math.max(1, intOr(query.get("pageNO"), 1));
        int pageSize = Math.max(1, intOr(query.get("pageSize"), seed.get("pageSize").getAsInt()));
        JsonArray slice = new JsonArray();
        for (int i = (pageNO - 1) * pageSize; i < Math.min(all.size(), pageNO * pageSize); i++) {
            slice.add(resolve(all.get(i), query, uploads));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total", all.size());
        p.addProperty("pageSize", pageSize);
        p.addProperty("pageNO", pageNO);
        p.addProperty("totalPageNO", (all.size() + pageSize - 1) / pageSize);
        p.add("data", slice);
        return p;
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    /** Keeps each file part of a multipart body in the upload folder; returns their URLs. */
    private List<String> saveUploads(String contentType, byte[] body) throws IOException {
        List<String> urls = new ArrayList<>();
        if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) {
            return urls;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int f = head.indexOf("filename=\"");
                if (f >= 0) {
                    String name = head.substring(f + 10, head.indexOf('"', f + 10));
                    name = uploadCount.incrementAndGet() + "_" + Paths.get(name.isEmpty() ? "file" : name).getFileName();
                    int dataStart = headEnd + 4;
                    int dataEnd = Math.max(dataStart, next - 2); // the CRLF before the boundary
                    Files.write(uploadDir.resolve(name), Arrays.copyOfRange(body, dataStart, dataEnd));
                    urls.add(baseUrl() + "/upload/" + name);
                }
            }
            pos = next;
        }
        return urls;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A data file beside this class: from the class path, or else from the project's stubs/ folder. */
    static byte[] readResource(String name) throws IOException {
        try (InputStream in = MockServer.class.getClassLoader().getResourceAsStream(RES + name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        // the project folder is above the working folder or above the compiled classes
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(MockServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path start : starts) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                Path p = dir.resolve(SRC_DIR + name);
                if (Files.isRegularFile(p)) {
                    return Files.readAllBytes(p);
                }
            }
        }
        throw new IOException("not found: " + RES + name);
    }
}
