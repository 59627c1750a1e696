// Stand-in for the app's backend, which can't be had: the HTTP server, its state and the reply shapes.
package com.bellavio.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend, which can't be had: one HTTP port on 127.0.0.1 serving every
 * path the app calls (all four base URLs of the app point at it), its state in memory, seeded from
 * seed.json. It makes its own RSA key pair; the app's public-key fields are pointed at
 * {@link #publicKey()} so the fields it RSA-encrypts can be read here. Each area's paths are in
 * the *Routes classes beside this one.
 */
public class StubServer {

    /** One request: its path (no leading slash), form and query values, headers and body. */
    public static class Request {
        public String path;
        public Map<String, String> params = new LinkedHashMap<String, String>();
        public Map<String, List<String>> headers;
        public byte[] body;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return "";
        }
    }

    /** One reply: status, headers, content type and bytes. */
    public static class Reply {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body;

        public static Reply json(JsonElement json) {
            Reply reply = new Reply();
            reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final KeyPair keyPair;
    /** The paths answered so far, in order (for tests that wait on a request). */
    public final List<String> served = new CopyOnWriteArrayList<String>();
    /** The whole state, as loaded from seed.json and changed by the requests. */
    public final JsonObject state;

    private StubServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StartRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        StockRoutes.register(this);
        StoreRoutes.register(this);
        AccountRoutes.register(this);
        IntegralRoutes.register(this);
        TerminalRoutes.register(this);
    }

    /** Starts a server on the port (0: any free one). */
    public static StubServer start(int port) throws Exception {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL, with the trailing slash the app's base URL fields carry. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The public key in the X.509 base64 form of the app's key fields. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /**
     * Reads a field that the app encrypted with {@link #publicKey()} (RSA PKCS#1 in 128-byte
     * blocks, as hex); null when it is not such a value.
     */
    public String decrypt(String hex) {
        try {
            if (hex.isEmpty() || hex.length() % 256 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < hex.length(); i += 256) {
                byte[] block = new byte[128];
                for (int j = 0; j < 128; j++) {
                    block[j] = (byte) Integer.parseInt(hex.substring(i + j * 2, i + j * 2 + 2), 16);
                }
                out.write(cipher.doFinal(block));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A family-B/C reply (old SKU paths, version check): {"Response":{resultCode,resultDesc,resultData}}. */
    public static Reply oldReply(String code, String desc, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("resultCode", code);
        response.addProperty("resultDesc", desc);
        response.add("resultData", data);
        JsonObject root = new JsonObject();
        root.add("Response", response);
        return Reply.json(root);
    }

    /** A family-D reply (sku/*, common/* paths): {code, description, resData}. */
    public static Reply newReply(String code, String desc, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("description", desc);
        root.add("resData", data);
        return Reply.json(root);
    }

    /**
     * The account that a token logged in as (the form field "token" of the old paths, the header
     * "userToken" of the new ones), or null for an unknown or ended login.
     */
    public JsonObject accountForToken(String token) {
        JsonObject sessions = state.getAsJsonObject("sessions");
        if (token == null || token.isEmpty() || !sessions.has(token)) {
            return null;
        }
        String userName = sessions.get(token).getAsString();
        for (JsonElement account : state.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            // The app joins some paths with an extra slash; "a//b/" is served as "a/b/".
            request.path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            request.headers = exchange.getRequestHeaders();
            request.body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = request.header("Content-Type");
            if (!type.startsWith("multipart") && !type.contains("json")) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            Route route = routes.get(request.path);
            if (route == null) {
                reply = new Reply();
                reply.status = 404;
                reply.body = ("no path " + request.path).getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    reply = route.handle(request);
                }
                served.add(request.path);
            }
        } catch (Exception e) {
            reply = new Reply();
            reply.status = 500;
            reply.body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in until it is stopped: `StubServer [port]`. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("base URL: " + server.baseUrl());
        System.out.println("public key: " + server.publicKey());
    }
}
