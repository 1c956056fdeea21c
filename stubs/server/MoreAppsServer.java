// Stand-in for the more-apps web server the home screens fetch from: serves the app list, its icons and a privacy page, from the files beside this one.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MoreAppsServer {
    /** The data files: more_apps.json, privacy.html, images/. Relative to the project directory. */
    public static File dataDir = new File("stubs/server");

    public final HttpServer http;

    private MoreAppsServer(HttpServer http) {
        this.http = http;
    }

    /** Starts serving on 127.0.0.1:port (0 = any free port). */
    public static MoreAppsServer start(int port) throws IOException {
        final MoreAppsServer server = new MoreAppsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        // "{BASE}" in the JSON stands for this server's own address.
        server.http.createContext("/splash_48/1587", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = new String(Files.readAllBytes(new File(dataDir, "more_apps.json").toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", json.replace("{BASE}", server.baseUrl()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.http.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/images/".length());
                File file = new File(new File(dataDir, "images"), name);
                if (name.contains("/") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
            }
        });
        server.http.createContext("/privacy.html", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(dataDir, "privacy.html").toPath()));
            }
        });
        server.http.start();
        return server;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address the app's more-apps setting points at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server on the port given (default: any free one) and prints its base address. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }
}
