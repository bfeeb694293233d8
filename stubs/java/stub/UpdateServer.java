/*
 * Stand-in for the vendor's update server: a small HTTP server on loopback that answers every
 * request (GET or POST) with the file of the same path under the folder it is given, or 404. It
 * serves the update main files, the database and engine files the update tasks ask for, and the
 * answers of the app-version and certificate checks. The app reaches it through the setting
 * MainFileUrl.UPDATE_SERVER_URL, set to baseUrl() + "update/".
 * Alone: java -cp target/classes stub.UpdateServer <folder> [port]
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpdateServer {

    private final HttpServer server;

    private UpdateServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
            if (!inside || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves the files under the folder on a free port of loopback. */
    public static UpdateServer start(File folder) throws IOException {
        return new UpdateServer(folder, 0);
    }

    /** The server's address, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Update server: " + server.baseUrl() + " serving " + args[0]);
    }
}
