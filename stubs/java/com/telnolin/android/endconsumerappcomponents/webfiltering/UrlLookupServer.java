/*
 * Stand-in for the web filter's URL lookup server (GoogleSafeBrowsing's first lookup): an HTTPS
 * server on loopback, reached through the setting GoogleSafeBrowsing.URL_LOOKUP_SERVER_URL. It
 * serves the certificate of stubs/urllookup/urllookup.p12, the one the app pins as its asset
 * ikarus-gsb.crt, and answers each POST (key=...&url=...) with "malware" for a URL on the list of
 * bad URLs it is given, and with an empty answer (no threat) for any other.
 */
package com.telnolin.android.endconsumerappcomponents.webfiltering;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UrlLookupServer {

    public static final String KEYSTORE = "stubs/urllookup/urllookup.p12";
    public static final char[] PASSWORD = "urllookup".toCharArray();

    public final Set<String> badUrls;
    /** The URLs asked about, in order. */
    public final List<String> requestedUrls = new CopyOnWriteArrayList<>();
    public final HttpsServer server;

    public UrlLookupServer(Collection<String> badUrls) throws Exception {
        this.badUrls = new HashSet<>(badUrls);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String url = null;
            for (String pair : body.split("&")) {
                if (pair.startsWith("url=")) {
                    url = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
            requestedUrls.add(String.valueOf(url));
            byte[] answer = (url != null && this.badUrls.contains(url) ? "malware" : "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The value for GoogleSafeBrowsing.URL_LOOKUP_SERVER_URL. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/lookup.php";
    }

    public void stop() {
        server.stop(0);
    }
}
