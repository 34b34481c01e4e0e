// Backend stand-in (the real backend cannot be had): starts the HTTPS servers for the app's two hosts,
// keeps the path -> handler map the API areas register into, and wraps every answer in the
// {code, message, data} envelope (always HTTP 200). It also serves the files it hands out: uploads, the
// update package at the config's download URL, and the .png pictures (a sign-up's check-in QR code as a QR
// picture of its code, any other picture as a plain one-colour placeholder). Its certificate is self-signed
// for the host names of stubs/hosts, made by the JDK's keytool into the file that the test JVM trusts
// (javax.net.ssl.trustStore).
package com.aldemex.club.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** Port of the default host (UrlConfig RELEASE https://club.example/). */
    public static final int DEFAULT_PORT = 443;
    /** Port of the mall host (https://mall.club.example:9082/). */
    public static final int MALL_PORT = 9082;

    /** The key store of the servers' certificate: the file the test JVM trusts. */
    private static final File KEY_STORE = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12"));
    private static final String KEY_STORE_PASSWORD = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass");
    private static SSLContext tls;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** What an endpoint does: reads the request, works on State, returns the `data` payload. */
    public interface Handler {
        Object handle(Request req) throws ApiError;
    }

    /** A handler may return this instead of plain data to choose the code and message itself. */
    public static class Reply {
        final int code;
        final String message;
        final Object data;

        public Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private final State state;
    private final int[] ports;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    /** Default ports 443 (club.example) and 9082 (mall.club.example), seed from seed.json. */
    public Backend() {
        this(State.fromSeed(), DEFAULT_PORT, MALL_PORT);
    }

    public Backend(int defaultPort, int mallPort) {
        this(State.fromSeed(), defaultPort, mallPort);
    }

    public Backend(State state, int defaultPort, int mallPort) {
        this.state = state;
        this.ports = new int[]{defaultPort, mallPort};
        new AccountApi(state).register(this);
        new HomeApi(state).register(this);
        new HouseApi(state).register(this);
        new WalletMessageApi(state).register(this);
        new MessageCentreApi(state).register(this);
        new SuggestionApi(state).register(this);
        new PointsMallApi(state).register(this);
        new CircleApi(state).register(this);
        new AddressApi(state).register(this);
        new MallApi(state).register(this);
    }

    public State getState() {
        return state;
    }

    /** Registers an endpoint that works for guests too (req.user() may be null). */
    public void open(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    /** Registers an endpoint that needs a valid token; without one it answers code 401. */
    public void secured(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    public synchronized void start() throws IOException {
        if (!servers.isEmpty()) {
            return;
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (int port : ports) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", this::serve);
            server.start();
            servers.add(server);
        }
    }

    /**
     * The servers' TLS context. On first use, and again after stubs/hosts changes, keytool makes a
     * self-signed certificate for every host name in stubs/hosts.
     */
    public static synchronized SSLContext tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        try {
            if (!KEY_STORE.exists() || KEY_STORE.lastModified() < hosts.lastModified()) {
                StringBuilder names = new StringBuilder("ip:127.0.0.1");
                for (String line : Files.readAllLines(hosts.toPath())) {
                    String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
                    for (int i = 1; i < fields.length; i++) {
                        names.append(",dns:").append(fields[i]);
                    }
                }
                KEY_STORE.delete();
                KEY_STORE.getAbsoluteFile().getParentFile().mkdirs();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=club.example", "-ext", "SAN=" + names, "-storetype", "PKCS12",
                        "-keystore", KEY_STORE.getPath(), "-storepass", KEY_STORE_PASSWORD,
                        "-keypass", KEY_STORE_PASSWORD).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make " + KEY_STORE);
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            tls = context;
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(AccountApi.UPLOAD_PATH)) {
                serveUpload(exchange, path.substring(AccountApi.UPLOAD_PATH.length()));
                return;
            }
            byte[] apk = "GET".equals(exchange.getRequestMethod()) ? updatePackage(path) : null;
            if (apk != null) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".png")) {
                send(exchange, 200, "image/png", picture(path));
                return;
            }
            JsonObject envelope;
            synchronized (state) {
                envelope = dispatch(path.startsWith("/") ? path.substring(1) : path, exchange);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(String path, HttpExchange exchange) {
        Route route = routes.get(path);
        if (route == null) {
            return envelope(404, "接口不存在: " + path, null);
        }
        try {
            Request req = Request.parse(exchange, state);
            if (route.needsLogin && req.user() == null) {
                return envelope(401, "请先登录", null);
            }
            Object result = route.handler.handle(req);
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                return envelope(reply.code, reply.message, reply.data);
            }
            return envelope(200, "ok", result);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, "服务器错误: " + e, null);
        }
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        State.Upload upload;
        synchronized (state) {
            upload = state.uploadByFileName(name);
        }
        if (upload == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, upload.contentType, upload.bytes);
        }
    }

    /** The update package when the path is the config's download URL (a zip, as an APK is, naming its version). */
    private byte[] updatePackage(String path) throws IOException {
        JsonObject version;
        synchronized (state) {
            version = state.config.getAsJsonObject("version");
        }
        if (version == null || !path.equals(URI.create(version.get("url").getAsString()).getPath())) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.get("c_code").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The QR code of the sign-up whose QR picture is at this path, else a plain grey square. */
    private byte[] picture(String path) throws IOException {
        String code = null;
        synchronized (state) {
            for (State.Apply a : state.applies) {
                if (!a.qr_code.isEmpty() && URI.create(a.qr_code).getPath().equals(path)) {
                    code = a.apply_code;
                }
            }
        }
        BitMatrix qr;
        try {
            qr = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, qr == null ? 0xDDDDDD : qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The {code, message, data} envelope; `data` is never JSON null (an empty object stands in). */
    static JsonObject envelope(int code, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message == null ? "" : message);
        JsonElement element = data == null ? new JsonObject() : GSON.toJsonTree(data);
        json.add("data", element.isJsonNull() ? new JsonObject() : element);
        return json;
    }

    /** Builds a JSON object from key/value pairs; null values become "" so strings are never null. */
    static JsonObject obj(Object... keyValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            json.add((String) keyValues[i], value == null ? GSON.toJsonTree("") : GSON.toJsonTree(value));
        }
        return json;
    }

    /** Page `page` (from 1) of `size` items; past the end it is an empty list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Runs the stand-in alone: `Backend [defaultPort mallPort [seed.json path]]`. */
    public static void main(String[] args) throws IOException {
        int defaultPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int mallPort = args.length > 1 ? Integer.parseInt(args[1]) : MALL_PORT;
        State state = args.length > 2 ? State.fromFile(args[2]) : State.fromSeed();
        Backend backend = new Backend(state, defaultPort, mallPort);
        backend.start();
        System.out.println("Backend stand-in listening on 127.0.0.1:" + defaultPort + " and 127.0.0.1:" + mallPort);
    }
}
