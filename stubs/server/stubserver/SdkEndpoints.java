// Part of the stand-in for the app's backend: the in-app ad SDK's own ad server. request.do answers
// the SDK's ad request (query s, t = ad type, p = slot; JSON body with the device block "i") with
// placeholder ads from the seed's "sdkAds" block, keyed by ad type; strategy.do answers the SDK's
// strategy request for a slot (query t = ad type, p = slot) with that slot's upstream networks and
// prices from the block's "strategies"; event.do, report.do, batch.do,
// crash.do and page.do record the SDK's reports. The SDK reads its answers at the top level
// ({"ec", "msg", "ads"}), not in the app's envelope, so these paths are contexts of their own on
// the same server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SdkEndpoints {

    private static final Gson GSON = new Gson();
    private static final String[] REPORT_PATHS = {"event.do", "report.do", "batch.do", "crash.do", "page.do"};
    /** The ads' picture: one solid block, made once. */
    private static final String PLACEHOLDER_IMAGE = "pij/placeholder.png";
    private byte[] placeholderPng;

    private final JsonObject ads;
    /** Every ad request and report as received: the path, the query parameters and the body. */
    final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    SdkEndpoints(JsonObject ads) {
        this.ads = ads == null ? new JsonObject() : ads;
    }

    void register(HttpServer http) {
        http.createContext("/request.do", ex -> answer(ex, request(read(ex, "request.do"))));
        http.createContext("/strategy.do", ex -> answer(ex, strategy(read(ex, "strategy.do"))));
        http.createContext("/" + PLACEHOLDER_IMAGE, this::placeholderImage);
        for (String path : REPORT_PATHS) {
            http.createContext("/" + path, ex -> answer(ex, report(read(ex, path))));
        }
    }

    /**
     * The ads for one request: each seeded material of the requested type, with the slot as its
     * "ao"; ec 1001 when the type has none. Reports received for the slot are counted in "rc".
     */
    private JsonObject request(Map<String, String> call) {
        String type = call.getOrDefault("t", "");
        String slot = call.getOrDefault("p", "");
        JsonObject reply = new JsonObject();
        JsonArray seeded = ads.has(type) ? ads.getAsJsonArray(type) : new JsonArray();
        if (seeded.size() == 0) {
            reply.addProperty("ec", 1001);
            reply.addProperty("msg", "no ad for type " + type);
            return reply;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : seeded) {
            JsonObject material = e.getAsJsonObject().deepCopy();
            // Picture paths in the seed ("is" the icon, "cs" the pictures) are this server's own:
            // answered as full addresses.
            for (String key : new String[] {"is", "cs"}) {
                if (material.has(key)) {
                    JsonArray images = new JsonArray();
                    for (JsonElement image : material.getAsJsonArray(key)) {
                        String path = image.getAsString();
                        images.add(path.startsWith("http") ? path : "http://" + call.get("host") + "/" + path);
                    }
                    material.add(key, images);
                }
            }
            material.addProperty("rc", reportsFor(slot));
            JsonArray mg = new JsonArray();
            mg.add(material);
            JsonObject ad = new JsonObject();
            ad.addProperty("ao", slot);
            ad.add("mg", mg);
            list.add(ad);
        }
        reply.addProperty("ec", 0);
        reply.addProperty("msg", "ok");
        reply.add("ads", list);
        return reply;
    }

    /**
     * The slot's seeded strategy with ec 0; ec 1001 for a slot that has none. "reported" lists the
     * types ("t") of the reports received for the slot so far.
     */
    private JsonObject strategy(Map<String, String> call) {
        JsonObject strategies = ads.has("strategies") ? ads.getAsJsonObject("strategies") : new JsonObject();
        String slot = call.getOrDefault("p", "");
        JsonObject reply = strategies.has(slot) ? strategies.getAsJsonObject(slot).deepCopy() : new JsonObject();
        reply.addProperty("ec", strategies.has(slot) ? 0 : 1001);
        reply.addProperty("msg", strategies.has(slot) ? "ok" : "no strategy for slot " + slot);
        JsonArray reported = new JsonArray();
        synchronized (received) {
            for (Map<String, String> r : received) {
                if (!"strategy.do".equals(r.get("path")) && !"request.do".equals(r.get("path")) && slot.equals(r.get("pid"))) {
                    reported.add(r.getOrDefault("t", ""));
                }
            }
        }
        reply.add("reported", reported);
        return reply;
    }

    private synchronized void placeholderImage(HttpExchange ex) throws IOException {
        if (placeholderPng == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x3B, 0x7D, 0xD8));
            g.fillRect(0, 0, 64, 36);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, placeholderPng.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(placeholderPng);
        }
    }

    private JsonObject report(Map<String, String> call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ec", 0);
        reply.addProperty("msg", "ok");
        reply.addProperty("count", received.size());
        return reply;
    }

    /** Reports (not requests) received so far whose query or body names the slot. */
    private int reportsFor(String slot) {
        int n = 0;
        synchronized (received) {
            for (Map<String, String> r : received) {
                if (!"request.do".equals(r.get("path")) && (slot.equals(r.get("p")) || slot.equals(r.get("pid"))
                        || (r.get("body") != null && r.get("body").contains("\"" + slot + "\"")))) {
                    n++;
                }
            }
        }
        return n;
    }

    private Map<String, String> read(HttpExchange ex, String path) throws IOException {
        Map<String, String> call = new LinkedHashMap<>();
        call.put("path", path);
        call.put("host", ex.getRequestHeaders().getFirst("Host"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                call.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                call.put("body", body);
                if (body.startsWith("{")) {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    for (String key : new String[]{"p", "pid", "t"}) {
                        if (!call.containsKey(key) && json.has(key) && json.get(key).isJsonPrimitive()) {
                            call.put(key, json.get(key).getAsString());
                        }
                    }
                }
            }
        }
        received.add(call);
        return call;
    }


    private static void answer(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
