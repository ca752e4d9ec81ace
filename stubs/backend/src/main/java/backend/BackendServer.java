/*
 * Backend stand-in for the Repairer app. The real backend can't be had, so this small HTTP server
 * (JDK com.sun.net.httpserver, fastjson) answers every ApiService call that the app makes, from
 * in-memory state seeded from seed.json beside it.
 * Not rebuilt: the SMS gateway (codes are printed on the console), Getui push and billing (payment
 * answers are built from the order but nothing is ever charged). This file is the HTTP side;
 * Backend.java holds the state and the endpoints.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {
    public static final int DEFAULT_PORT = 8067;

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile Backend backend;
    private final String url;
    private volatile String failing;
    private volatile String lastToken;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        backend = new Backend(url);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a server
        // that an in-JVM run forgets to stop never keeps that JVM alive.
        Thread starter = new Thread(server::start, "backend-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    /** The base URL, with its trailing slash, e.g. "http://127.0.0.1:8067/". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Drops every change and seeds the state again, so that a run can start from the seed. */
    public void reset() {
        backend = new Backend(url);
    }

    /** The next call of this path (e.g. "repairman/confirmBind") gets HTTP 500 with no body. */
    public void httpErrorNext(String path) {
        failing = path;
    }

    /** The last SMS code made for this mobile, the one the console printed; null if none. */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** The last position this repairman submitted, "longitude,latitude,cityName"; null if none. */
    public String lastLocation(String mobile) {
        return backend.lastLocation(mobile);
    }

    /** The last feedback sent with addFeedBack, as JSON (content, contact, images); null if none. */
    public String lastFeedback() {
        return backend.lastFeedback();
    }

    /** The Authorization header of the last call of an app path; null if it had none. */
    public String lastToken() {
        return lastToken;
    }

    /** Makes the next call of an app path answer code 400 ("服务器繁忙,请稍后再试"). */
    public void failNext() {
        backend.failNext();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        System.out.println("[backend] stand-in listening on " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
        byte[] body = readAll(ex.getRequestBody());
        int http = 200;
        byte[] out;
        String contentType = "application/json;charset=UTF-8";
        String note;
        try {
            if (path.equals(failing)) {
                failing = null;
                http = 500;
                out = new byte[0];
                note = "failed, as a test asked";
            } else if (path.startsWith("files/")) {
                Backend.StoredFile f = backend.file(path.substring("files/".length()));
                if (f == null) {
                    http = 404;
                    out = new byte[0];
                } else {
                    out = f.bytes;
                    contentType = f.contentType;
                }
                note = http == 200 ? out.length + " bytes" : "not found";
            } else {
                Request r = new Request(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                r.addParams(ex.getRequestURI().getRawQuery());
                lastToken = r.token;
                if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                    r.addParams(new String(body, StandardCharsets.UTF_8));
                }
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", 200);
                envelope.put("message", "成功");
                envelope.put("result", null);
                synchronized (backend) {
                    try {
                        envelope.put("result", backend.call(path, r));
                    } catch (Backend.ApiError e) {
                        envelope.put("code", e.code);
                        envelope.put("message", e.getMessage());
                        http = e.code == 404 ? 404 : 200;
                    }
                    // Written while locked: the result may be live state.
                    out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
                }
                int code = envelope.getIntValue("code");
                note = "code=" + code + (code == 200 ? "" : " " + envelope.getString("message"));
            }
        } catch (RuntimeException e) {
            http = 500;
            out = ("{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\",\"result\":null}")
                    .getBytes(StandardCharsets.UTF_8);
            note = e.toString();
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + http + " " + note
                + " (" + (System.currentTimeMillis() - t0) + " ms)");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** One call: its parameters (query and form, repeated keys kept), token and raw body. */
    static final class Request {
        final String method;
        final String path;
        final String token;
        final String contentType;
        final byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        Request(String method, String path, String token, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.contentType = contentType;
            this.body = body;
        }

        void addParams(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                List<String> values = params.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    params.put(key, values);
                }
                values.add(value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The value, or null when absent. */
        String opt(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String str(String name) {
            String v = opt(name);
            if (v == null) {
                throw new Backend.ApiError(Backend.ERROR, "缺少参数 " + name);
            }
            return v;
        }

        long lng(String name) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                throw new Backend.ApiError(Backend.ERROR, "参数 " + name + " 格式错误");
            }
        }

        int integer(String name, int def) {
            return opt(name) == null ? def : (int) lng(name);
        }

        List<Long> longs(String name) {
            List<Long> out = new ArrayList<>();
            List<String> values = params.get(name);
            if (values != null) {
                for (String v : values) {
                    for (String part : v.replaceAll("[\\[\\]\\s]", "").split(",")) {
                        try {
                            if (!part.isEmpty()) {
                                out.add(Long.parseLong(part));
                            }
                        } catch (NumberFormatException e) {
                            throw new Backend.ApiError(Backend.ERROR, "参数 " + name + " 格式错误");
                        }
                    }
                }
            }
            return out;
        }
    }
}
