// Stand-in for the SDK's backend servers (SDK API, anti-addiction, log and tools servers), not served here:
// one small HTTP server on 127.0.0.1 (port 18089, where the config assets point every server URL) that
// answers each path the SDK calls with the {code,msg,data} envelope, built from the request. It keeps what
// it was sent in REQUESTS. A run sets server-driven answers through ANSWERS: ANSWERS.put("getConfig",
// {"data":{"url":...}}) merges those keys into the getConfig answer (a "code" or "msg" key replaces them).
// Files put in FILES (e.g. a splash image named in a getConfig "upgrade") are served at /files/NAME; other
// names answer HTTP 404.
package com.talrovio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class BackendStub {
    public static final int PORT = 18089;

    /** Answer overrides by path (e.g. "getConfig", "heartbeat"), merged into the answer built from the request. */
    public static final Map<String, JSONObject> ANSWERS = new ConcurrentHashMap<>();
    /** Every request, in order: {"path":..., "params":{...}} (a JSON body is taken whole as params). */
    public static final List<JSONObject> REQUESTS = new CopyOnWriteArrayList<>();
    /** Files served at /files/NAME, by name. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    // Paths by their tail, the longer of two that share an ending first.
    private static final String[] PATHS = {"getConfig", "verifyEx", "verify", "createOrder", "getAasSwitch",
            "realName/level", "realName", "pay/addiction", "heartbeat", "batchlog/v4", "getClientIpInfo"};
    private static final Map<String, JSONObject> REAL_NAMES = new ConcurrentHashMap<>();
    private static final AtomicInteger ORDERS = new AtomicInteger();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendStub::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The params of each request sent to a path, in order. */
    public static List<JSONObject> requests(String path) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : REQUESTS) {
            if (path.equals(r.getString("path"))) list.add(r.getJSONObject("params"));
        }
        return list;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath();
        if (uri.startsWith("/files/")) {
            byte[] file = FILES.get(uri.substring("/files/".length()));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (file != null) os.write(file);
            }
            return;
        }
        String path = null;
        for (String p : PATHS) {
            if (uri.endsWith("/" + p)) {
                path = p;
                break;
            }
        }
        JSONObject params = params(ex);
        JSONObject env = new JSONObject(true);
        env.put("code", 200);
        env.put("msg", "ok");
        if (path == null) {
            env.put("code", 404);
            env.put("msg", "no such path " + uri);
        } else {
            REQUESTS.add(new JSONObject().fluentPut("path", path).fluentPut("params", params));
            try {
                env.put("data", answer(path, params, ex));
            } catch (RuntimeException e) {
                env.put("code", 400);
                env.put("msg", "bad request: " + e);
            }
            JSONObject patch = ANSWERS.get(path);
            if (patch != null) {
                for (Map.Entry<String, Object> e : patch.entrySet()) {
                    if ("data".equals(e.getKey()) && e.getValue() instanceof Map && env.get("data") instanceof JSONObject) {
                        env.getJSONObject("data").putAll((Map<String, Object>) e.getValue());
                    } else {
                        env.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        byte[] out = env.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object answer(String path, JSONObject p, HttpExchange ex) {
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "getConfig":
                return new JSONObject().fluentPut("pp_v", 1).fluentPut("expired", 0);
            case "verify": {
                // token = Base64(Base64(session JSON) & conf id & channel & time & 1); the user is in the session.
                String[] parts = b64(p.getString("token")).split("&");
                JSONObject session = JSON.parseObject(b64(parts[0]));
                String uid = session.getString("user_id");
                JSONObject user = new JSONObject(true).fluentPut("user_id", uid).fluentPut("sdk_id", uid)
                        .fluentPut("sdk_uuid", "uuid-" + uid).fluentPut("channel_id", parts[2])
                        .fluentPut("aas_token", "aas-" + uid).fluentPut("user_token", "ut-" + uid);
                return new JSONObject(true).fluentPut("osdk_ticket", "ticket-" + uid + "-" + now).fluentPut("user_info", user);
            }
            case "createOrder": {
                String orderId = "order-" + now + "-" + ORDERS.incrementAndGet();
                return new JSONObject(true).fluentPut("order_id", orderId).fluentPut("real_pid", p.getString("product_id"))
                        .fluentPut("currency", p.getString("currency")).fluentPut("product_type", 0)
                        .fluentPut("amount", p.getIntValue("amount"))
                        .fluentPut("extra", new JSONObject().fluentPut("sign", "sign-" + orderId).toJSONString());
            }
            case "getAasSwitch":
                return new JSONObject().fluentPut("open_login_real_name", false).fluentPut("open_login_addiction", false)
                        .fluentPut("open_pay_real_name", false).fluentPut("open_pay_addiction", false);
            case "verifyEx": {
                String name = p.getString("user_name");
                return new JSONObject().fluentPut("sign", "lv-" + p.getString("token")).fluentPut("user_id", "lv-" + name)
                        .fluentPut("user_name", name).fluentPut("type", 1);
            }
            case "realName": {
                String uid = p.getString("user_id");
                if ("POST".equals(ex.getRequestMethod())) {
                    REAL_NAMES.put(uid, p);
                }
                JSONObject known = REAL_NAMES.get(uid);
                // The age comes from the birth date in the id card number (digits 7-14, yyyyMMdd).
                int age = known == null ? 0 : Period.between(LocalDate.parse(known.getString("id_card").substring(6, 14),
                        DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
                return new JSONObject().fluentPut("is_real_name", known != null).fluentPut("age", age)
                        .fluentPut("level", level(age)).fluentPut("login_must_real_name", false)
                        .fluentPut("pay_must_real_name", false).fluentPut("second_alert", 0).fluentPut("second_alert_title", "");
            }
            case "realName/level":
                return new JSONObject().fluentPut("level", level(p.getIntValue("age")));
            case "pay/addiction": {
                boolean adult = "4".equals(p.getString("level"));
                return new JSONObject().fluentPut("can_pay", adult).fluentPut("info", adult ? "" : "未成年人充值受限");
            }
            case "heartbeat":
                // type 0: a plain beat that asks nothing of the player.
                return new JSONObject().fluentPut("seq", now).fluentPut("type", 0).fluentPut("title", "").fluentPut("content", "");
            case "batchlog/v4":
                return new JSONObject().fluentPut("expired", 0);
            default: // getClientIpInfo
                return new JSONObject().fluentPut("ip", ex.getRemoteAddress().getAddress().getHostAddress())
                        .fluentPut("device_id", p.getString("device_id"));
        }
    }

    /** 0 unknown, 1 under 8, 2 under 16, 3 under 18, 4 adult. */
    private static int level(int age) {
        return age <= 0 ? 0 : age < 8 ? 1 : age < 16 ? 2 : age < 18 ? 3 : 4;
    }

    private static String b64(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /** Query string and body (form, or JSON, gzip'd or not) as one object. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject params = new JSONObject(true);
        form(ex.getRequestURI().getRawQuery(), params);
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body));
        } else {
            form(body, params);
        }
        return params;
    }

    private static void form(String s, JSONObject into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
