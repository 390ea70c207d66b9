// Stand-in for the backgrounds server the app names (https://cdn.example/backgrounds, which this machine
// cannot reach): a tiny HTTP file server on 127.0.0.1 that answers HEAD and GET with the files of one folder
// (by default stubs/backgrounds-server/files: BG/{Paper,Pattern,Scenes}/ImageN.jpg placeholders) and 404
// for anything else. The app is pointed at it by the setting backgrounds.server (a system property, read by
// animation/FetchBackgroundsTask), e.g. -Dbackgrounds.server=http://127.0.0.1:8089.
// Run: java stubs/backgrounds/BackgroundServer.java [folder] [port]
package backgrounds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class BackgroundServer {
    private BackgroundServer() {}

    /** Serves [folder] on 127.0.0.1:[port] (0 picks a free port; see getAddress().getPort()). */
    public static HttpServer start(File folder, int port) throws IOException {
        final File root = folder.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                serve(root, exchange);
            }
        });
        server.start();
        return server;
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        String method = exchange.getRequestMethod();
        boolean known = method.equals("GET") || method.equals("HEAD");
        if (!known || !file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String name = file.getName().toLowerCase();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        if (method.equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/backgrounds-server/files");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = start(folder, port);
        System.out.println("Serving " + folder + " at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
