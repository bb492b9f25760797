// Stand-in for the app's file hosts (files.service.example and preprod-files.service.example), which can't be reached here.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the files under DIR by request path over HTTPS on loopback port 443, 404 for a missing
 * file. Run as: java stubs/FileServer.java DIR (from the project's root). Its key is
 * stubs/stand-in.p12, which the app's tests also take as their trust store.
 */
public class FileServer {

    public static void main(final String[] args) throws Exception {
        final Path root = Path.of(args[0]).toAbsolutePath().normalize();
        final char[] password = "stand-in".toCharArray();
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream input = new FileInputStream(Path.of("stubs", "stand-in.p12").toFile())) {
            keyStore.load(input, password);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            final Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            final boolean found = file.startsWith(root) && Files.isRegularFile(file);
            System.err.println("FileServer: " + exchange.getRequestURI() + (found ? " 200" : " 404"));
            exchange.sendResponseHeaders(found ? 200 : 404, found ? Files.size(file) : -1);
            try (OutputStream output = exchange.getResponseBody()) {
                if (found) {
                    Files.copy(file, output);
                }
            }
        });
        server.start();
        System.out.println("FileServer: serving " + root + " on https://127.0.0.1:443/");
    }
}
