/*
 * Stand-in for the service under test: the user's own HTTP API is not part of Mamba, so this small cart
 * service, on the JDK's com.sun.net.httpserver alone, plays it for the example contract and the tests.
 * It keeps its carts in memory:
 *   POST /carts       stores the JSON body under the next id, answers 201 {"id":..,"createdAt":..,"cart":<body>}
 *   GET  /carts/<id>  answers that cart
 *   PUT  /carts/<id>  replaces it
 *   an unknown id answers 404 {"errors":[{"message":"..."}]}
 * Run it as: java stubs/CartService.java [port]   (8089 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CartService {

    private final Map<String, String> carts = new ConcurrentHashMap<>();
    private final Map<String, String> createdAt = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static HttpServer start(int port) throws IOException {
        CartService service = new CartService();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/carts", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("CartService listening on http://localhost:" + port + "/carts");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String id = exchange.getRequestURI().getPath().replaceFirst("^/carts/?", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (method.equals("POST") && id.isEmpty()) {
            id = String.valueOf(nextId.getAndIncrement());
            carts.put(id, body);
            createdAt.put(id, Instant.now().toString());
            answer(exchange, 201, cartJson(id));
        } else if (!carts.containsKey(id)) {
            answer(exchange, 404, "{\"errors\":[{\"message\":\"cart '" + id + "' not found\"}]}");
        } else {
            if (method.equals("PUT")) {
                carts.put(id, body);
            }
            answer(exchange, 200, cartJson(id));
        }
    }

    private String cartJson(String id) {
        return "{\"id\":" + id + ",\"createdAt\":\"" + createdAt.get(id) + "\",\"cart\":" + carts.get(id) + "}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
