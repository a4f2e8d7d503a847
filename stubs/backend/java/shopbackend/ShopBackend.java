/*
 * Stand-in for the shop's back end (not this project's code): a small HTTPS server on this machine
 * that answers the endpoints the app calls, working over the data files in stubs/backend/data.
 * The JVM reaches it by the app's own URLs through -Djdk.net.hosts.file=stubs/backend/hosts and
 * trusts its certificate (stubs/backend/server.p12) through stubs/backend/truststore.p12.
 */
package shopbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopBackend {

    static final File DIR = new File("stubs/backend");
    private static final char[] PASS = "stubpass".toCharArray();
    private static HttpsServer server;

    /** One request: its path, the form or query parameters, a JSON body and the headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json = new JsonObject();
        public String body = "";
        public final Map<String, String> headers = new HashMap<>();
        /** A binary reply in place of the text one, and reply headers whose names keep their case. */
        byte[] replyBytes;
        final Map<String, String> replyHeaders = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json.has(name) && !json.get(name).isJsonNull()) {
                value = json.get(name).getAsString();
            }
            return value == null ? "" : value;
        }
    }

    /** Starts the server once per JVM; a second start finds the port taken and uses that one. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ShopBackend::handle);
        https.start();
        server = https;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        request.body = body;
        if (body.startsWith("{")) {
            request.json = JsonParser.parseString(body).getAsJsonObject();
        } else {
            readParams(body, request.params);
        }
        int status = 200;
        String answer;
        try {
            answer = Endpoints.answer(request);
        } catch (Exception e) {
            status = 500;
            answer = "{\"result\":\"1\",\"message\":\"" + e + "\"}";
        }
        if (answer == null) {
            status = 404;
            answer = "{\"result\":\"1\",\"message\":\"no such endpoint\"}";
        }
        byte[] bytes = request.replyBytes != null ? request.replyBytes : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", request.replyBytes != null ? "image/png" : "application/json; charset=utf-8");
        keepCase(exchange.getResponseHeaders(), request.replyHeaders);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Headers normalizes names ("guId" would go out as "Guid"); its map is written to directly. */
    @SuppressWarnings("unchecked")
    private static void keepCase(com.sun.net.httpserver.Headers headers, Map<String, String> values) {
        try {
            java.lang.reflect.Field field = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            field.setAccessible(true);
            Map<String, java.util.List<String>> map = (Map<String, java.util.List<String>>) field.get(headers);
            values.forEach((k, v) -> map.put(k, java.util.List.of(v)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readParams(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A data file of stubs/backend/data, parsed. */
    static JsonObject data(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(DIR, "data/" + name).toPath())).getAsJsonObject();
    }
}
