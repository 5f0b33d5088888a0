package com.talrovio.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tiny HTTP server for tests, on 127.0.0.1 with a free port.
 * <pre>
 * LocalServer server = LocalServer.start();
 * server.on("/v1/api/getConfig", req -&gt; LocalServer.Reply.json("{\"code\":0}"));
 * String base = server.url();                         // "http://127.0.0.1:PORT"
 * List&lt;LocalServer.Request&gt; seen = server.requests("/v1/api/getConfig");
 * server.close();
 * </pre>
 * A path without a handler answers 404. Each request is recorded before its handler runs.
 */
public final class LocalServer implements AutoCloseable {

    /** One recorded request. {@code body} is gunzipped when Content-Encoding is gzip. */
    public static final class Request {
        /**
         * The HTTP method as sent, e.g. "POST".
         */
        public final String method;
        /** Path plus query as sent, e.g. "/v1/api/getConfig?v=1&sign=..". */
        public final String uri;
        /**
         * Raw path without the query, still percent-encoded; it is the key both for handler lookup
         * and for requests(path).
         */
        public final String path;
        /** Raw query string (still URL-encoded), or null. */
        public final String query;
        /** Header names in lower case; first value of each. */
        public final Map<String, String> headers;
        /**
         * Body bytes after any gunzip; an empty array when nothing was sent.
         */
        public final byte[] body;

        Request(String method, String uri, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.uri = uri;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /**
         * Lower-casing the name matches the lower-cased keys serve stores, so
         * header("Content-Type") finds "content-type".
         */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            // Always decodes as UTF-8, whatever charset the request declared.
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Decoded value of a query or form (x-www-form-urlencoded body) parameter, or null. */
        public String param(String name) {
            // The query wins; the body is searched only when the query has no match and the
            // Content-Type is form-encoded.
            String found = find(query, name);
            if (found == null) {
                String type = header("Content-Type");
                if (type != null && type.contains("x-www-form-urlencoded")) {
                    found = find(bodyText(), name);
                }
            }
            return found;
        }

        /**
         * Splits on '&' and URL-decodes each key; the first match wins, and a pair without '='
         * yields "". For "a=1&b&a=2", a gives "1" and b gives "". URLDecoder also turns '+' into a
         * space.
         */
        private static String find(String encoded, String name) {
            if (encoded == null || encoded.isEmpty()) return null;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) {
                    return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /** Answer of a handler: status code, body bytes and extra headers. */
    public static final class Reply {
        public final int code;
        public final byte[] body;
        /**
         * Extra response headers, copied onto the exchange by serve.
         */
        public final Map<String, String> headers = new ConcurrentHashMap<>();

        public Reply(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        public static Reply json(String json) {
            // A 200 with the JSON text as UTF-8 and a JSON Content-Type.
            return new Reply(200, json.getBytes(StandardCharsets.UTF_8)).header("Content-Type", "application/json; charset=UTF-8");
        }

        public static Reply status(int code, String text) {
            // Plain text body and no Content-Type header; serve uses this for its 404 and 500
            // replies.
            return new Reply(code, text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Returns this so calls can be chained after json or status.
         */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        /**
         * A thrown exception is turned by serve into a 500 whose body is the exception's text.
         */
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer server;
    /**
     * Exact paths to handlers; there is no prefix or pattern matching.
     */
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so requests() can iterate while server threads append.
     */
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Hex HMAC-SHA256 of data under key, as the servers check a request's sign. */
    public static String hmac(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static LocalServer start() {
        try {
            // Port 0 lets the system pick a free port; backlog 0 means the system default.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            LocalServer local = new LocalServer(http);
            // The "/" context matches every path, so routing is left to the handler map; the
            // finally block closes the exchange even when serve throws.
            http.createContext("/", exchange -> {
                try {
                    local.serve(exchange);
                } finally {
                    exchange.close();
                }
            });
            // Daemon threads keep a server left open from holding the JVM alive; the cached pool
            // serves requests concurrently.
            http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "LocalServer");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return local;
        } catch (IOException e) {
            // Wrapping the bind failure as unchecked lets callers use start() without a throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public String url() {
        // Reads the port actually bound, since start asked for port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers (or replaces) the handler of an exact path. */
    public LocalServer on(String path, Handler handler) {
        // A later call for the same path replaces the earlier handler.
        handlers.put(path, handler);
        return this;
    }

    /** Recorded requests of a path, in arrival order. */
    public List<Request> requests(String path) {
        // Returns a new list, so it doesn't change as more requests arrive.
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    /** All recorded requests, in arrival order. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        // stop(0) does not wait for open exchanges; shutdownNow then interrupts the pool threads,
        // and the cast relies on the executor set in start.
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void serve(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        // The whole body is read before any reply is sent.
        byte[] raw = readAll(exchange.getRequestBody());
        Map<String, String> headers = new ConcurrentHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            // Keys are lower-cased and keep only the first value; names with no values are
            // skipped.
            if (!e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        byte[] body = raw;
        // The length check matters because GZIPInputStream throws on an empty stream when it reads
        // the header.
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding")) && raw.length > 0) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        // The raw path keeps percent-escapes, so a handler for a path with a space must be
        // registered as "%20".
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                path, query, headers, body);
        // Recording comes before the handler runs, so requests that get a 404 or 500 are still
        // listed.
        requests.add(request);

        Handler handler = handlers.get(path);
        Reply reply;
        try {
            reply = handler == null ? Reply.status(404, "no handler for " + path) : handler.handle(request);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        // Length -1 tells HttpExchange there is no body; 0 would mean chunked encoding instead.
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    /**
     * Reads in 8 KB chunks until read stops returning data, then returns everything as one array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
