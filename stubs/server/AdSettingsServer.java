// Stand-in for the ad-settings server at admin.example, which can't be had here.
// Run from the project root: java stubs/server/AdSettingsServer.java [port] [data file]
// It serves GET /api/guanggao/getAdByPackageName?packageName=P with P's entry from the data file
// (one line a package: P={"switch":...}), as {"data":[entry]}, or {"data":[]} for a package it
// doesn't hold. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdSettingsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Properties entries = new Properties();
        try (FileReader reader = new FileReader(args.length > 1 ? args[1] : "stubs/server/ad-settings.properties", StandardCharsets.UTF_8)) {
            entries.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/guanggao/getAdByPackageName", exchange -> {
            String packageName = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("packageName=")) {
                    packageName = URLDecoder.decode(pair.substring("packageName=".length()), StandardCharsets.UTF_8);
                }
            }
            String entry = entries.getProperty(packageName);
            byte[] body = ("{\"data\":[" + (entry == null ? "" : entry) + "]}").getBytes(StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (entry == null ? "no entry" : "entry"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Ad-settings stand-in listening on 127.0.0.1:" + port);
    }
}
