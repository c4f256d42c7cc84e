/*
 * Stand-in for the app's backend servers: one small HTTP server (the JDK's com.sun.net.httpserver) on loopback.
 * Its state lives in memory, seeded from the plain data file stubs/backend/data.json; each endpoint that the app
 * calls answers from that state. The app reaches it through the system property velvimex.api.base.
 * Run alone: java -cp target/classes:<class path> backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /** The setting that points the app's API base URLs at this server. */
    public static final String BASE_PROPERTY = "velvimex.api.base";

    /** What an endpoint does with a request: its answer is JSON (any object Gson can write) or raw bytes. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** One request: method, path, query and form parameters, and a JSON body when one was sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The request's headers, by lower-case name. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The file parts of a multipart request: part name to the file's bytes (its file name is in params). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject json;
        /** The request's body as sent. */
        public byte[] body;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                value = json.get(name).getAsString();
            }
            return value;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    // synchronized: an upload adds the endpoint that serves it while other requests are served
    private final Map<String, Endpoint> endpoints = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** The server's state: the seed data, changed by the requests. */
    public final State state;

    private Backend(int port, File dataFile) throws IOException {
        state = new State(JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        AccountEndpoints.register(this);
        CashierEndpoints.register(this);
        MycypEndpoints.register(this);
        UsageLogEndpoints.register(this);
        PushEndpoints.register(this);
        PricingEndpoints.register(this);
        ServiceHallEndpoints.register(this);
        CloudEntryEndpoints.register(this);
        CloudPhotoEndpoints.register(this);
        CloudToolsEndpoints.register(this);
        GarageEndpoints.register(this);
        ArchivesEndpoints.register(this);
        CloudGarageEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free one), seeded from stubs/backend/data.json. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port, new File(System.getProperty("velvimex.backend.data", "stubs/backend/data.json")));
        backend.server.start();
        return backend;
    }

    /** Starts a server and points the app at it through {@link #BASE_PROPERTY}. */
    public static Backend startForApp() throws IOException {
        Backend backend = start(0);
        System.setProperty(BASE_PROPERTY, backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint; paths are matched without their leading slash and without case. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    /** The endpoint of a path, or null (an area that shares a path with an earlier one hands its other requests on to it). */
    Endpoint endpoint(String path) {
        return endpoints.get(path.toLowerCase(Locale.ROOT));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Request request = new Request(exchange.getRequestMethod(), path);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(Locale.ROOT), values.get(0)));
        byte[] body = readAll(exchange.getRequestBody());
        request.body = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.contains("json")) {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    request.json = element.getAsJsonObject();
                }
            } else if (type != null && type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.contains("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
            }
        }
        Endpoint endpoint = endpoints.get(path.toLowerCase(Locale.ROOT));
        int status = 200;
        byte[] answer;
        String answerType = "application/json; charset=utf-8";
        try {
            if (endpoint == null) {
                status = 404;
                answer = ("{\"code\":404,\"msg\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                synchronized (state) {
                    result = endpoint.handle(request);
                }
                if (result instanceof byte[]) {
                    answer = (byte[]) result;
                    answerType = "application/octet-stream";
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    if (range != null && range.startsWith("bytes=")) {
                        // a byte range, both ends included: "bytes=a-b" or "bytes=a-"
                        String[] ends = range.substring(6).split("-", -1);
                        int from = Integer.parseInt(ends[0]);
                        int to = ends[1].isEmpty() ? answer.length - 1 : Math.min(Integer.parseInt(ends[1]), answer.length - 1);
                        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + answer.length);
                        answer = java.util.Arrays.copyOfRange(answer, from, to + 1);
                        status = 206;
                    }
                } else {
                    answer = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", answerType);
        // no keep-alive: the server drops idle connections after a while, and the app's clients do not retry
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Text parts go to params; a file part goes to files under its name, its file name to params. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    request.files.put(name.group(1), content);
                    request.params.put(name.group(1), fileName.group(1));
                } else {
                    request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " (point the app at it with -D" + BASE_PROPERTY + "=" + backend.baseUrl() + ")");
    }
}
