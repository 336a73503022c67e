/*
 * Stand-in for the app's server, which can't be had here. Run it from the project folder with
 * `java stubs/server/Server.java`. It listens on the port of the app's url string and answers
 * GET /api/v2/initial-request with data/<X-BUNDLE>.json (404 for an unknown bundle), in which
 * ${url} stands for that url; every other path is a file of files/, sent with its Content-Length.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    private static final Path HOME = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        String strings = Files.readString(Path.of("src", "main", "res", "values", "strings.xml"));
        Matcher matcher = Pattern.compile("<string name=\"url\">([^<]+)</string>").matcher(strings);
        if (!matcher.find()) {
            throw new IllegalStateException("no url string");
        }
        String url = matcher.group(1);
        int port = URI.create(url).getPort();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/v2/initial-request", exchange -> {
            String bundle = exchange.getRequestHeaders().getFirst("X-BUNDLE");
            System.out.println("initial-request X-BUNDLE=" + bundle
                    + " X-LOCALE=" + exchange.getRequestHeaders().getFirst("X-LOCALE"));
            Path data = HOME.resolve("data").resolve(bundle + ".json");
            if (bundle == null || !data.normalize().startsWith(HOME.resolve("data")) || !Files.isRegularFile(data)) {
                send(exchange, 404, "unknown bundle".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = Files.readString(data).replace("${url}", url);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            Path file = HOME.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            System.out.println("GET " + exchange.getRequestURI().getPath());
            if (!file.startsWith(HOME.resolve("files")) || !Files.isRegularFile(file)) {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, Files.readAllBytes(file));
        });
        server.start();
        System.out.println("Serving " + url);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
