/*
 * Stand-in for the licence servers, on loopback: the MDM server's licence check (plain HTTP GET,
 * setting MdmStorage.CHECK_LICENSE_URL) and the activation-code server of the licensing library
 * (SOAP over HTTPS, setting IkarusLicenseStoreBackend.ACTIVATION_CODE_SERVER_URL). It always
 * refuses: the check answers "0" (not licensed), the activation-code server answers return code
 * 300 for every code. Its TLS certificate is made at start with the JDK's keytool for 127.0.0.1
 * and trusted by this JVM, as a device would trust an installed CA. Requests are kept for tests.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LicenceServer {

    /** "GET <uri>" of each licence check, "POST <body>" of each activation-code request. */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    private HttpServer checkServer;
    private HttpsServer activationServer;

    public LicenceServer start() throws Exception {
        checkServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        checkServer.createContext("/checkLicense", exchange -> {
            requests.add("GET " + exchange.getRequestURI());
            answer(exchange, "0");
        });
        checkServer.start();

        char[] password = "standin".toCharArray();
        File dir = Files.createTempDirectory("licence-server").toFile();
        File store = new File(dir, "tls.p12");
        Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("licence-server", keys.getCertificate("server"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

        activationServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        activationServer.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        activationServer.createContext("/activation", exchange -> {
            requests.add("POST " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<restoreLicenseResponse><returnCode>300</returnCode>"
                    + "<returnMessage>Activation code not known</returnMessage><result></result>"
                    + "</restoreLicenseResponse></soap:Body></soap:Envelope>");
        });
        activationServer.start();
        return this;
    }

    /** For MdmStorage.CHECK_LICENSE_URL; the app fills in $imei and $token. */
    public String checkUrl() {
        return "http://127.0.0.1:" + checkServer.getAddress().getPort() + "/checkLicense?imei=$imei&token=$token";
    }

    /** For IkarusLicenseStoreBackend.ACTIVATION_CODE_SERVER_URL. */
    public String activationUrl() {
        return "https://127.0.0.1:" + activationServer.getAddress().getPort() + "/activation";
    }

    public void stop() {
        checkServer.stop(0);
        activationServer.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
