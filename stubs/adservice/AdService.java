package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's ad service (AdsService1.svc), which cannot be had here: a small HTTP
 * server on this machine. GET /getads answers the ad list from the JSON file it is given;
 * /addclick?id=N and /adddownload?id=N take the click and download reports, kept in reports.
 * Run: java -cp target/classes adservice.AdService PORT FILE.json
 */
public class AdService {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdService(int port, final String adsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getads", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, Files.readAllBytes(Paths.get(adsFile)));
            }
        });
        HttpHandler report = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String line = exchange.getRequestURI().getPath().substring(1) + " " + exchange.getRequestURI().getQuery();
                reports.add(line);
                System.out.println("ad service: " + line);
                answer(exchange, "true".getBytes("UTF-8"));
            }
        };
        server.createContext("/addclick", report);
        server.createContext("/adddownload", report);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        AdService service = new AdService(Integer.parseInt(args[0]), args[1]);
        System.out.println("ad service on http://127.0.0.1:" + service.port());
    }
}
