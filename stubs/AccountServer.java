// Stand-in for the account server (the maker's sign-in service): users in memory, JSON {code, msg, data}.
// Run: java stubs/AccountServer.java [port] (default 8089)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves three HTTP paths on the loopback address, keeping registered usernames and passwords in
 * one concurrent map: registerOne offers an unused random name and password without storing them,
 * register stores a form-posted pair unless the name is taken, and /web/ echoes the request path.
 */
public class AccountServer {

    private static final Map<String, String> users = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/registerOne", ex -> {
            String username;
            do username = "zs" + randomText(); while (users.containsKey(username));
            send(ex, reply(0, "ok", "{\"username\":\"" + username + "\",\"password\":\"" + randomText() + "\"}"));
        });
        server.createContext("/user/register", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String username = form.get("username");
            if (users.putIfAbsent(username, form.get("password")) != null) send(ex, reply(1001, "该账号已被注册", null));
            else send(ex, reply(0, "注册成功", "{\"uid\":" + users.size() + ",\"username\":\"" + username + "\"}"));
        });
        server.createContext("/web/", ex -> send(ex, "<h1>" + ex.getRequestURI().getPath() + "</h1>"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    private static String randomText() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
