/*
 * Stand-in for the MDM server's report endpoints, on loopback (plain HTTP GET): last scan, missing
 * permissions, accessibility status, app permissions, database version and the threat and URL
 * statistics. The app reaches it through the URL templates of MdmStorage (set by the MDM server
 * or a .config file); url(path) gives the base to put before a template's query. Every request
 * is answered 200 "OK" and its "<path>?<query>" kept for tests; after stop() nothing answers.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class MdmServer {

    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    private HttpServer server;

    public MdmServer start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            byte[] body = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    /** http://127.0.0.1:port/path */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
