// Stand-in for the servers the app and its SDKs talk to (the app's API, the offerwalls' ad servers,
// the IP lookup), which can't be had here: one JDK HttpServer on 127.0.0.1. The first path segment
// names the host the code addressed (see app.config.ServerUrls); each host's calls are answered by
// a Host registered for it, from data given to it and state it keeps.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    /** One call as the server received it. */
    public static final class Request {
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        public final String contentType;
        /** The caller's address, as the connection carries it. */
        public final String caller;

        Request(String host, String method, String path, Map<String, String> params, String body, String contentType,
                String caller) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.caller = caller;
        }
    }

    /** The answer: an HTTP status, a body (JSON unless the type says otherwise) and any headers. */
    public static final class Response {
        public final int status;
        public final String body;
        public final String type;
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String body, String type) {
            this(status, body, type, body.getBytes(StandardCharsets.UTF_8));
        }

        private Response(int status, String body, String type, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.type = type;
            this.bytes = bytes;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response bytes(byte[] bytes, String type) {
            return new Response(200, "", type, bytes);
        }

        public static Response json(String body) {
            return new Response(200, body, "application/json; charset=utf-8");
        }

        public static Response text(String body) {
            return new Response(200, body, "text/plain; charset=utf-8");
        }

        public static Response notFound() {
            return new Response(404, "{\"error\":\"not found\"}", "application/json; charset=utf-8");
        }
    }

    /** Answers the calls made to one host. */
    public interface Host {
        Response answer(Request request);
    }

    private final HttpServer http;
    private String previous;
    private final Map<String, Host> hosts = new ConcurrentHashMap<>();
    private Host fallback;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public StandInServer host(String name, Host host) {
        hosts.put(name, host);
        return this;
    }

    /** Answers the calls to hosts that nobody registered (such as hosts the code keeps hidden). */
    public StandInServer fallback(Host host) {
        fallback = host;
        return this;
    }

    /** Starts the server and points the code's addresses at it. */
    public StandInServer start() {
        http.start();
        previous = System.getProperty("standin.server");
        System.setProperty("standin.server", url());
        return this;
    }

    public void stop() {
        if (previous == null) System.clearProperty("standin.server");
        else System.setProperty("standin.server", previous);
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Calls received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public Request last(String host, String path) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request r = all.get(i);
            if (r.host.equals(host) && r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        String[] parts = raw.substring(1).split("/", 2);
        String hostName = parts[0];
        String path = parts.length > 1 ? "/" + parts[1] : "/";
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        Request request = new Request(hostName, exchange.getRequestMethod(), path, params, body, contentType,
                exchange.getRemoteAddress().getAddress().getHostAddress());
        received.add(request);
        Host host = hosts.getOrDefault(hostName, fallback);
        Response response;
        try {
            response = host == null ? Response.notFound() : host.answer(request);
        } catch (RuntimeException e) {
            response = new Response(500, "{\"error\":\"" + e + "\"}", "application/json");
        }
        if (response == null) {
            response = Response.notFound();
        }
        byte[] bytes = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", response.type);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
