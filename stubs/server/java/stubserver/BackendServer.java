// Stand-in for the app's backend, which cannot be reached from here: it answers for
// wallpapers.example, images.example and their se1./se2. hosts once a hosts file
// (-Djdk.net.hosts.file=stubs/hosts) points them at this machine. Over https (port 443) it answers
// the category listing /v12//Listado_x_cate_V12.php?cat_id=N; over http (port 80) it serves the
// pictures under /images/<path>. Both come from a catalogue folder: one folder a category, named
// <cid>_<category name>, holding that category's pictures.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private final File catalogue;
    private final HttpServer http;
    private final HttpsServer https;

    /** Starts serving the catalogue; the TLS key is the trust store the JVM was given. */
    public BackendServer(File catalogue) throws Exception {
        this.catalogue = catalogue;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext tlsContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File picture = new File(catalogue, path.replaceFirst("^/images/", ""));
        try {
            if (path.endsWith("/Listado_x_cate_V12.php") && query != null && query.startsWith("cat_id=")) {
                reply(exchange, 200, listing(query.substring("cat_id=".length())).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && !path.contains("..") && picture.isFile()) {
                reply(exchange, 200, Files.readAllBytes(picture.toPath()));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            reply(exchange, 500, new byte[0]);
        }
    }

    /** The listing of one category: a row a picture, in the order of the file names. */
    private String listing(String cid) throws JSONException {
        JSONArray rows = new JSONArray();
        String[] folders = catalogue.list();
        Arrays.sort(folders);
        for (String folder : folders) {
            if (!folder.startsWith(cid + "_")) {
                continue;
            }
            String[] pictures = new File(catalogue, folder).list();
            Arrays.sort(pictures);
            for (String picture : pictures) {
                rows.put(new JSONObject()
                        .put("cat_name", folder.substring(cid.length() + 1))
                        .put("images", folder + "/" + picture)
                        .put("cid", cid));
            }
        }
        return new JSONObject().put("l_x_cate_imagenes_para_whatsapp_v12", rows).toString();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
