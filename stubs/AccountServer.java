/*
 * Stand-in for the account server, the maker's sign-in service, which is not rebuilt here.
 * It keeps users in memory and answers on loopback: java stubs/AccountServer.java [port] (default 8089).
 * Replies are JSON {code, msg, data}; code 0 is success.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountServer {

    private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final AtomicLong lastUid = new AtomicLong(10000);
    private final SecureRandom random = new SecureRandom();

    public static HttpServer start(int port) throws IOException {
        AccountServer accounts = new AccountServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/registerOne", ex -> send(ex, "application/json", accounts.registerOne()));
        server.createContext("/user/register", ex -> send(ex, "application/json", accounts.register(form(ex))));
        server.createContext("/web/userAgree", ex -> send(ex, "text/html", "<h1>用户协议</h1>"));
        server.createContext("/web/privacyAgree", ex -> send(ex, "text/html", "<h1>隐私政策</h1>"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("account server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    // a username that no user has, and a password
    private String registerOne() {
        String username;
        do {
            username = "zs" + randomText(8);
        } while (users.containsKey(username));
        return reply(0, "ok", "{\"username\":\"" + username + "\",\"password\":\"" + randomText(8) + "\"}");
    }

    private String register(Map<String, String> form) {
        String username = form.get("username"), password = form.get("password");
        if (username == null || password == null) return reply(400, "缺少账号或密码", null);
        if (users.putIfAbsent(username, password) != null) return reply(1001, "该账号已被注册", null);
        return reply(0, "注册成功", "{\"uid\":" + lastUid.incrementAndGet() + ",\"username\":\"" + username + "\"}");
    }

    private String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return sb.toString();
    }

    private static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
