package videoapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Small working replacement for the video API's getVideoData.php, on loopback. It answers
 * GET /getVideoData.php?name=N&bundle=B with {"data":[...]}: the songs that the JSON data file
 * holds under the name N ({"N":[{"name":..,"url":..,"description":..},..],..}), or an empty
 * array for a name that the file does not hold. The file is read again for each request.
 */
public class VideoApiServer {
    private final HttpServer server;

    /** Starts serving the data file on a free port of 127.0.0.1. */
    public VideoApiServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getVideoData.php", exchange -> {
            String name = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("name=")) {
                    name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            JsonElement songs = data.get(name);
            JsonObject reply = new JsonObject();
            reply.add("data", songs == null ? new JsonArray() : songs);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address that myApp's apiUrl setting takes: it ends with name=. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getVideoData.php?name=";
    }

    public void stop() {
        server.stop(0);
    }
}
