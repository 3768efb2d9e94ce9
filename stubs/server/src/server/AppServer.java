// Stands in for the app's own server, which cannot be had: it answers the three requests the app
// makes (app_data.php, api/1.0/font.php and font/<name>) from the files in a data folder.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Requests are matched by the end of their path, so the addresses the app builds under any base
 * path reach them:
 * GET .../app_data.php returns data/app_data.json;
 * POST .../font.php?font_type=... returns {"data":[{"font_name":...}]} naming each file in
 * data/font/ (every font_type gets the same list);
 * GET .../font/NAME returns the bytes of data/font/NAME.
 * Anything else is answered 404.
 */
public class AppServer {

    /** Usage: AppServer PORT [DATA_FOLDER]; the folder defaults to stubs/server/data. */
    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = start(Integer.parseInt(args[0]), dataDir);
        System.out.println("Serving " + dataDir + " at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts serving dataDir on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        File fontDir = new File(dataDir, "font");

        if (method.equals("GET") && path.endsWith("/app_data.php")) {
            send(exchange, 200, "application/json", Files.readAllBytes(new File(dataDir, "app_data.json").toPath()));
        } else if (method.equals("POST") && path.endsWith("/font.php")) {
            String[] names = fontDir.list();
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (int i = 0; i < names.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"font_name\":\"")
                        .append(names[i].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
            }
            json.append("]}");
            send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.contains("/font/")) {
            String name = path.substring(path.lastIndexOf("/font/") + "/font/".length());
            File font = new File(fontDir, name);
            if (!name.isEmpty() && !name.contains("/") && font.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(font.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no such font\n".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
