/*
 * Stand-in for the app's ads back end, whose hosts can't be reached here: a small HTTP server, JDK
 * only, on the loopback address. It answers each POST from its data folder, by the posted
 * "packagename" (one subfolder a package): adservice/get_config.php and
 * localadservice/getalladsnew.php answer {"success":1,"data":...} with that package's
 * get_config.json or getalladsnew.json; localadservice/updatedownloadcount.php counts a download
 * of the package; a package it doesn't know gets {"success":0}. icons/NAME serves the promo icons.
 * "{server}" in the data stands for this server's own address.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    public final File data;
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    public HttpServer server;

    public AdServer(File data) {
        this.data = data;
    }

    /** Starts on the given loopback port (0: any free one) and returns its address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        if (path.equals("/icons/" + name)) {
            File icon = new File(data, "icons/" + name);
            body = icon.isFile() ? Files.readAllBytes(icon.toPath()) : null;
        } else if (name.endsWith(".php")) {
            String packageName = formValue(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "packagename");
            File folder = new File(data, packageName);
            File answer = new File(folder, name.replace(".php", ".json"));
            String json = "{\"success\":0}";
            if (folder.isDirectory() && name.equals("updatedownloadcount.php")) {
                json = "{\"success\":1,\"count\":" + downloads.merge(packageName, 1, Integer::sum) + "}";
            } else if (folder.isDirectory() && answer.isFile()) {
                String server = "http://" + exchange.getRequestHeaders().getFirst("Host");
                json = "{\"success\":1,\"data\":" + Files.readString(answer.toPath()).replace("{server}", server) + "}";
            }
            body = json.getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static String formValue(String form, String key) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
