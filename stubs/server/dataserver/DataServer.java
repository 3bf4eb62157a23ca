/*
 * Stand-in for the app's data server, which can't be had (see README.md): an HTTPS server on
 * 127.0.0.1:443 that serves the files under a folder by their request path, whatever the host
 * name (lab.tripapps.example, www.example, lab.appmaker.example). A missing file is a 404. The
 * build (android.groovy) makes its self-signed certificate, the trust store and the hosts file
 * that point the app's host names here. It stops when its standard input closes.
 *
 * java -cp target/test-classes dataserver.DataServer stubs/server/data target/tls/server.p12
 */
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DataServer {
    private final Path root;

    private DataServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new DataServer(Paths.get(args[0]))::serve);
        server.start();
        System.out.println("Serving " + args[0] + " on https://127.0.0.1:443/");
        while (System.in.read() != -1) {
            // Runs until the process that started it closes its input.
        }
        server.stop(0);
    }
}
