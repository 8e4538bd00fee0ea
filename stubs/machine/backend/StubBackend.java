package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.mindrot.jbcrypt.BCrypt;

/**
 * Stand-in (stubs/) for the KDS backend, which can't be had: an HTTP server on this machine that
 * answers the paths the app posts to from stubs/data/kds-stub-data.json (read from the class
 * path), keeping completed orders in memory. The app reaches it when the system property
 * kds.server names it. Run alone: StubBackend [port], 8080 by default.
 */
public final class StubBackend {
    public final JsonObject data;
    public final HttpServer server;

    public StubBackend(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubBackend.class.getResourceAsStream("/kds-stub-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            reply = answer(exchange.getRequestURI().getPath(), JsonParser.parseReader(in).getAsJsonObject());
            if (reply == null) {
                status = 404;
                reply = "Error: no such path";
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = "Error: bad request";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized String answer(String path, JsonObject request) {
        switch (path) {
            case "/db-get-kds-data.php": {
                JsonObject account = account("name", text(request, "username"));
                if (account == null) {
                    return "Error: unknown account";
                }
                // The password is checked here, so the stored hash never leaves the backend.
                String storedHash = text(account, "password_hash");
                byte[] storedBytes = storedHash.getBytes(StandardCharsets.UTF_8);
                byte[] generatedBytes = BCrypt.hashpw(text(request, "password"), storedHash).getBytes(StandardCharsets.UTF_8);
                // Constant-time comparison of the stored and generated hashes
                if (storedBytes.length == generatedBytes.length) {
                    int diff = 0;
                    for (int i = 0; i < generatedBytes.length; i++) {
                        diff |= storedBytes[i] ^ generatedBytes[i];
                    }
                    if (diff == 0) {
                        return "Success";
                    }
                }
                return "Error: wrong password";
            }
            case "/verify-token.php": {
                String token = text(request, "idToken");
                int dot = token.lastIndexOf('.');
                String uid = dot < 0 ? "" : token.substring(0, dot);
                JsonObject reply = new JsonObject();
                if (dot > 0 && sign(uid).equals(token.substring(dot + 1)) && account("uid", uid) != null) {
                    reply.addProperty("uid", uid);
                } else {
                    reply.addProperty("error", "invalid token");
                }
                return reply.toString();
            }
            case "/db-get-stores.php": {
                String user = text(request, "username");
                JsonObject account = account("name", user);
                if (account == null) {
                    account = account("email", user);
                }
                if (account == null) {
                    return "Error: unknown account";
                }
                StringBuilder stores = new StringBuilder();
                for (JsonElement store : account.getAsJsonArray("stores")) {
                    stores.append(stores.length() == 0 ? "" : "\n").append(store.getAsString());
                }
                return stores.toString();
            }
            case "/kds/orders/get-store-orders/": {
                JsonArray open = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    if (text(order, "store").equals(text(request, "store")) && !text(order, "status").equals("DONE")) {
                        open.add(order);
                    }
                }
                return open.toString();
            }
            case "/kds/orders/complete-order/": {
                boolean completed = false;
                for (JsonElement element : data.getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    if (text(order, "store").equals(text(request, "store")) && !text(order, "status").equals("DONE")
                            && order.get("real_order_id").getAsInt() == request.get("real_order_id").getAsInt()) {
                        order.addProperty("status", "DONE");
                        completed = true;
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", completed);
                return reply.toString();
            }
            default:
                return null;
        }
    }

    private JsonObject account(String field, String value) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.has(field) && text(account, field).equals(value)) {
                return account;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private String sign(String uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(text(data, "token_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(uid.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
