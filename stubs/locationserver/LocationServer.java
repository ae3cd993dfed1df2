// Stand-in for the server behind Constant's links: an HTTP server on 127.0.0.1 that keeps locations in memory
// (its one dispatcher thread handles requests in turn). Addlocation stores the posted location; Locationview
// answers {"Success": [...]} with the stored locations of the posted type.
package locationserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationServer {

    public static HttpServer start() throws IOException {
        JSONArray stored = new JSONArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                JSONObject body = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                JSONObject reply = new JSONObject();
                if (exchange.getRequestURI().getQuery().endsWith("Addlocation")) {
                    reply.put("Success", "Location saved");
                    stored.put(body);
                } else {
                    JSONArray found = new JSONArray();
                    for (int i = 0; i < stored.length(); i++) {
                        if (stored.getJSONObject(i).getString("type").equals(body.getString("type"))) found.put(stored.get(i));
                    }
                    reply.put("Success", found);
                }
                byte[] bytes = reply.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
