// Part of the stand-in for the app's backend: the H5 pages the common web page opens (rules,
// agreements). Each page of the seed's "web" block is served as a plain HTML page at its path:
//   ss-web-app/dj-rule, ss-web-app/circle-rule, user_agreement.html, privacy_agreement.html, ...
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebEndpoints {

    private final JsonObject pages;

    WebEndpoints(JsonObject web) {
        this.pages = web == null || !web.has("pages") ? new JsonObject() : web.getAsJsonObject("pages");
    }

    void register(HttpServer server) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : pages.entrySet()) {
            JsonObject page = e.getValue().getAsJsonObject();
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
                    + page.get("title").getAsString() + "</title></head><body><h3>"
                    + page.get("title").getAsString() + "</h3><p>" + page.get("text").getAsString()
                    + "</p></body></html>\n";
            byte[] out = html.getBytes(StandardCharsets.UTF_8);
            server.createContext("/" + e.getKey(), ex -> {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            });
        }
    }
}
