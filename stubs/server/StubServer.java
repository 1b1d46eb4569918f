/*
 * Stand-in for the servers the code names (the platform's user center, the IP lookup, the privacy-info
 * server): one small HTTP server on port 80 of this machine. src/test/resources/hosts points their host
 * names at 127.0.0.1 (-Djdk.net.hosts.file), so no code names an address. Each part registers its paths here.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubServer {
    private static HttpServer server;

    /** Starts the server once; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // paths of each part
        server.createContext("/user/platlogin", UserCenter.serve(UserCenter::platLogin));
        server.createContext("/order/allplat", UserCenter.serve(UserCenter::order));
        server.createContext("/charge_demo/notify", UserCenter.serve(UserCenter::notifyPay));
        server.createContext("/user/quickReg", UserCenter.serve(UserCenter::quickReg));
        server.createContext("/user/login", UserCenter.serve(UserCenter::login));
        server.createContext("/cityjson", UserCenter.serve(UserCenter::cityJson));
        server.createContext("/privacy", new PrivacyInfo());
        server.start();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
