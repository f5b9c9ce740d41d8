/*
 * Stand-in for the servers the app calls by plain host name (the app config, the country lookup,
 * the map feed, the ad config body, the add-on files and images). stubs/hosts points those names
 * at this machine; this server answers them on 127.0.0.1, http on port 80 and https on port 443
 * with the key pair the build makes (target/stub-tls.p12). It serves the files of a data folder
 * (the setting stub.data, stubs/data by default) by request path, and answers the country lookup
 * (/json) from the caller's address through the folder's countries.tsv table.
 */
package stubs;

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
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final String PASSWORD = "stubpass";
    private static HttpServer http;

    /**
     * Starts both listeners once per JVM; later calls only keep them running. Robolectric loads
     * this class once per sandbox, so a JVM-wide system property tells that one already runs.
     */
    public static synchronized void start() throws Exception {
        if (http != null || System.getProperty("stub.running") != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StubServer::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        System.setProperty("stub.running", "true");
    }

    /**
     * Serves another data folder from now on, e.g. a test's own config (the setting stub.data,
     * which the server reads at each request).
     */
    public static void setDataDir(File dir) {
        System.setProperty("stub.data", dir.getPath());
    }

    public static File getDataDir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        File dataDir = getDataDir();
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/json")) {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            String country = countryOf(address);
            String body = country == null
                    ? "{\"status\":\"fail\",\"message\":\"unknown address\",\"query\":\"" + address + "\"}"
                    : "{\"status\":\"success\",\"countryCode\":\"" + country + "\",\"query\":\"" + address + "\"}";
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(dataDir, path);
        if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".json") || !path.contains(".") ? "application/json" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * countries.tsv lines are "address prefix, tab, country code"; the first matching prefix wins.
     */
    private static String countryOf(String address) throws IOException {
        List<String> lines = Files.readAllLines(new File(getDataDir(), "countries.tsv").toPath());
        for (String line : lines) {
            String[] cells = line.split("\t");
            if (cells.length == 2 && !line.startsWith("#") && address.startsWith(cells[0])) {
                return cells[1].trim();
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
