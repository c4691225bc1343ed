// Stand-in for the app's backend (hosts api.photo-site.example, api.photoapp.example, api.photocircle.example,
// backend.example): one HTTP server on com.sun.net.httpserver that tells the hosts apart by the Host header, keeps
// all state in memory (Store) and serves uploads at /files/<name>. Envelope: {"statusCode","result","totalCount"}.
// Run alone: mvn -B -q compile && mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/bcp.txt
//            java -cp target/classes:$(cat /tmp/bcp.txt) backend.BackendServer 8099
// then e.g. curl -H 'Host: api.photo-site.example' -d phoneNo=13800000001 -d password=123456 localhost:8099/api/userLogin
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String SITE = "api.photo-site.example", APP = "api.photoapp.example",
            CIRCLE = "api.photocircle.example", USER = "backend.example";

    interface Api {
        Res handle(Req r) throws Exception;
    }

    final Store st = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    private File dir;
    private String base;

    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.dir = Files.createTempDirectory("backend-files").toFile();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.base = "http://127.0.0.1:" + b.getPort();
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        UserApi.register(b);
        PhotoApi.register(b);
        CircleApi.register(b);
        MsApi.register(b);
        b.server.createContext("/", b::exchange);
        b.server.setExecutor(b.pool);
        b.server.start();
        File seed = new File("stubs/backend/seed.json");
        if (seed.isFile()) new Seed(b).load(seed);
        return b;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }

    /** The last SMS code issued for this phone ("+86 13800000001" or the bare number). */
    public String lastCode(String phone) {
        synchronized (st) {
            return st.codes.get(Store.phoneKey(phone));
        }
    }

    /** Decides the user's pending circle application; on pass the circle is created with the user as owner. */
    public boolean reviewCircleApply(int userId, boolean pass) {
        synchronized (st) {
            return st.reviewCircleApply(userId, pass);
        }
    }

    /** Decides the user's pending photographer / organisation application (addSysApply). */
    public boolean reviewSysApply(int userId, boolean pass) {
        synchronized (st) {
            return st.reviewSysApply(userId, pass);
        }
    }

    /** The payment result WeChat would send the real server for that order; only a test's own call gives it. */
    public boolean confirmPayment(String recordNo) {
        synchronized (st) {
            Store.Order o = st.orders.get(recordNo);
            if (o != null) MsApi.paid(st, o);
            return o != null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + b.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- routing, requests and answers

    void on(String host, String name, Api api) {
        routes.put(host + "/api/" + name, api);
    }

    Res call(String host, String path, JSONObject params) throws Exception {
        Req r = new Req();
        r.p.putAll(params);
        synchronized (st) {
            return routes.get(host + path).handle(r);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                // an image style after "!": style_1 is the smaller display copy, any other the original
                String name = path.substring(7).replaceAll("!style_\\w+$", "");
                File f = new File(dir, name);
                if (!name.matches("[0-9a-f]+\\.(jpg|png)") || !f.isFile()) {
                    send(ex, 404, "text/plain", "not found");
                } else if (path.endsWith("!style_1")) {
                    send(ex, 200, "image/jpeg", smaller(f));
                } else {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Api api = routes.get(host + path);
            if (api == null) {
                send(ex, 404, "text/plain", "no endpoint " + host + path);
                return;
            }
            Req r = parse(ex);
            Res res;
            try {
                synchronized (st) {
                    res = api.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = fail("-1");
            }
            send(ex, 200, "application/json; charset=utf-8", res.raw != null ? res.raw : envelope(res));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String envelope(Res res) {
        JSONObject o = new JSONObject(true);
        o.put("statusCode", res.code);
        o.put("result", res.result == null ? "" : res.result instanceof String ? res.result : json(res.result));
        o.put("totalCount", res.total);
        return o.toJSONString();
    }

    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type.substring(type.toLowerCase().indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) r.p.putAll(JSON.parseObject(s));
            else form(r, s);
        }
        if (r.token == null) r.token = r.s("token");
        // paths the app sends back are kept without their image style
        r.p.replaceAll((k, v) -> v instanceof String ? ((String) v).replaceAll("!style_\\w+", "") : v);
        return r;
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head > 0 && head < next) {
                String h = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, next - 2 - (head + 4))];
                System.arraycopy(body, head + 4, data, 0, data.length);
                String name = attr(h, "name"), file = attr(h, "filename");
                if (file != null) r.files.add(new Part(file, data));
                else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- files

    /** Keeps an uploaded or generated image and answers its absolute URL. */
    String storeFile(byte[] data) {
        boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
        String name = UUID.randomUUID().toString().replace("-", "") + (png ? ".png" : ".jpg");
        try {
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return base + "/files/" + name;
    }

    /** The image at most 480 px on its long side, as JPEG. */
    private static byte[] smaller(File f) throws IOException {
        BufferedImage img = ImageIO.read(f);
        double k = Math.min(1, 480.0 / Math.max(img.getWidth(), img.getHeight()));
        BufferedImage out = new BufferedImage(Math.max(1, (int) (img.getWidth() * k)), Math.max(1, (int) (img.getHeight() * k)), BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** A solid-colour JPEG of the given size, stored like an upload. */
    String image(String colour, int w, int h) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return storeFile(out.toByteArray());
    }

    /** Model, exposure and focal length from a JPEG's EXIF block, under the keys the app reads. */
    static Map<String, String> exif(byte[] d) {
        Map<String, String> out = new LinkedHashMap<>();
        if (d.length < 4 || (d[0] & 0xff) != 0xFF || (d[1] & 0xff) != 0xD8) return out;
        int p = 2;
        while (p + 4 <= d.length && (d[p] & 0xff) == 0xFF) {
            int marker = d[p + 1] & 0xff, len = ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
            if (marker == 0xE1 && p + 10 < d.length && new String(d, p + 4, 4, StandardCharsets.ISO_8859_1).equals("Exif")) {
                try {
                    new Tiff(d, p + 10, out).read();
                } catch (RuntimeException ignored) {
                    // a damaged EXIF block gives no fields
                }
                break;
            }
            if (marker == 0xDA) break;
            p += 2 + len;
        }
        return out;
    }

    private static final class Tiff {
        final byte[] d;
        final int base;
        final boolean le;
        final Map<String, String> out;

        Tiff(byte[] d, int base, Map<String, String> out) {
            this.d = d;
            this.base = base;
            this.le = d[base] == 'I';
            this.out = out;
        }

        int u(int off, int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                int b = d[base + off + i] & 0xff;
                v = le ? v | (b << (8 * i)) : (v << 8) | b;
            }
            return v;
        }

        void read() {
            ifd(u(4, 4));
        }

        void ifd(int off) {
            int n = u(off, 2);
            for (int i = 0; i < n; i++) {
                int e = off + 2 + i * 12, tag = u(e, 2), count = u(e + 4, 4), val = u(e + 8, 4);
                if (tag == 0x0110) {
                    int at = count > 4 ? val : e + 8;
                    out.put("Model", new String(d, base + at, count, StandardCharsets.ISO_8859_1).replace("\0", "").trim());
                } else if (tag == 0x8769) {
                    ifd(val);
                } else if (tag == 0x829A) {
                    long num = u(val, 4) & 0xffffffffL, den = u(val + 4, 4) & 0xffffffffL;
                    if (num > 0 && den > 0) out.put("Exposure", num >= den ? trim(BigDecimal.valueOf(num).divide(BigDecimal.valueOf(den), 1, RoundingMode.HALF_UP)) + "s"
                            : "1/" + Math.round((double) den / num) + "s");
                } else if (tag == 0x920A) {
                    long num = u(val, 4) & 0xffffffffL, den = u(val + 4, 4) & 0xffffffffL;
                    if (den > 0) out.put("Focal Length", trim(BigDecimal.valueOf(num).divide(BigDecimal.valueOf(den), 1, RoundingMode.HALF_UP)) + "mm");
                }
            }
        }

        static String trim(BigDecimal b) {
            return b.stripTrailingZeros().toPlainString();
        }
    }

    // ---- request and answer holders

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static final class Req {
        final JSONObject p = new JSONObject();
        final List<Part> files = new ArrayList<>();
        String token;

        /** The text of a parameter; null when missing, blank or "null". */
        String s(String k) {
            Object v = p.get(k);
            String t = v == null ? null : v.toString();
            return t == null || t.trim().isEmpty() || "null".equals(t.trim()) ? null : t;
        }

        /** An optional id: "5", 5 and 5.0 alike; null when not given or 0. */
        Integer id(String... keys) {
            for (String k : keys) {
                BigDecimal d = dec(k);
                if (d != null && d.signum() != 0) return d.intValue();
            }
            return null;
        }

        int i(String k, int def) {
            BigDecimal d = dec(k);
            return d == null ? def : d.intValue();
        }

        BigDecimal dec(String k) {
            String t = s(k);
            try {
                return t == null ? null : new BigDecimal(t.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** A JSON array sent as text or as an array. */
        JSONArray arr(String k) {
            Object v = p.get(k);
            if (v instanceof JSONArray) return (JSONArray) v;
            String t = s(k);
            return t != null && t.trim().startsWith("[") ? JSON.parseArray(t) : new JSONArray();
        }
    }

    static final class Res {
        String code = "200", raw;
        Object result;
        int total;
    }

    static Res ok(Object result) {
        Res r = new Res();
        r.result = result;
        return r;
    }

    static Res ok() {
        return ok("");
    }

    static Res fail(String code) {
        Res r = new Res();
        r.code = code;
        return r;
    }

    static Res raw(String body) {
        Res r = new Res();
        r.raw = body;
        return r;
    }

    /** Page `current` (1-based) of `size` (default 10); without `current` the whole list. totalCount = full count. */
    static Res page(List<?> all, Req r) {
        int cur = r.i("current", 0), size = r.i("size", 10);
        if (size <= 0) size = 10;
        List<?> part = all;
        if (cur > 0) {
            int from = Math.min(all.size(), (cur - 1) * size);
            part = all.subList(from, Math.min(all.size(), from + size));
        }
        Res res = ok(new ArrayList<Object>(part));
        res.total = all.size();
        return res;
    }
}
