// Part of the stand-in for the app's backend: the ad server's endpoints (strategy, layered user
// strategy, the ad request per ad code and the stats upload). Strategies come from the seed's
// "ads" block; every stats event is recorded and counted per ad code and type.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdEndpoints {

    /** The ad beans read code 200 as success. */
    private static final int AD_OK = 200;

    private final JsonObject ads;
    /** Stats events as sent: the parameters of each upload. */
    final List<Map<String, String>> events = new ArrayList<>();

    AdEndpoints(JsonObject ads) {
        this.ads = ads == null ? new JsonObject() : ads;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("get/strategy", this::strategy);
        routes.put("get/ads/layered", this::layered);
        routes.put("get/ads/request", this::request);
        routes.put("ad/up/stats.do", this::stats);
    }

    /**
     * The global ad config: the seed's config, its "strategyExt" settings sent as the app reads
     * them, a JSON text of {clcs: key, clz: value} entries.
     */
    private StubServer.Reply strategy(StubServer.Call c) {
        JsonObject config = ads.has("config") ? ads.getAsJsonObject("config").deepCopy() : new JsonObject();
        if (config.has("strategyExt") && config.get("strategyExt").isJsonObject()) {
            JsonArray ext = new JsonArray();
            for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("strategyExt").entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("clcs", e.getKey());
                entry.add("clz", e.getValue());
                ext.add(entry);
            }
            config.addProperty("strategyExt", ext.toString());
        }
        return new StubServer.Reply(AD_OK, "ok", config, 0);
    }

    /** The user's layered policy: fresh users (freshUser=1) get the seed's "fresh" policy. */
    private StubServer.Reply layered(StubServer.Call c) {
        String layer = "1".equals(c.get("freshUser")) ? "fresh" : "default";
        JsonObject layers = ads.has("layered") ? ads.getAsJsonObject("layered") : new JsonObject();
        JsonElement policy = layers.has(layer) ? layers.get(layer) : null;
        return new StubServer.Reply(AD_OK, "ok", policy, 0);
    }

    /**
     * The strategy for one ad code: its slots as seeded, each slot's request counted against the
     * seed's daily limit ("dayLimit", 0 meaning none) from the events already received.
     */
    private StubServer.Reply request(StubServer.Call c) {
        String adCode = c.get("adCode");
        JsonObject strategies = ads.has("strategies") ? ads.getAsJsonObject("strategies") : new JsonObject();
        if (adCode == null || !strategies.has(adCode)) {
            return new StubServer.Reply(1001, "no strategy for " + adCode, null, 0);
        }
        JsonObject seeded = strategies.getAsJsonObject(adCode);
        JsonArray slots = new JsonArray();
        for (JsonElement e : seeded.getAsJsonArray("slotMappings")) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            int limit = slot.has("dayLimit") ? slot.get("dayLimit").getAsInt() : 0;
            if (limit > 0 && shown(adCode, slot.get("slotCode").getAsString()) >= limit) {
                continue;
            }
            slot.addProperty("adCode", adCode);
            slots.add(slot);
        }
        JsonObject data = new JsonObject();
        data.addProperty("strategyId", "s-" + adCode);
        data.addProperty("adCode", adCode);
        data.addProperty("adName", seeded.has("adName") ? seeded.get("adName").getAsString() : adCode);
        data.add("slotMappings", slots);
        return new StubServer.Reply(AD_OK, "ok", data, slots.size());
    }

    private StubServer.Reply stats(StubServer.Call c) {
        events.add(new LinkedHashMap<>(c.params));
        return new StubServer.Reply(AD_OK, "ok", null, events.size());
    }

    /** Exposure events (type 6) received for this ad code and slot. */
    private int shown(String adCode, String slotCode) {
        int n = 0;
        for (Map<String, String> e : events) {
            if ("6".equals(e.get("type")) && adCode.equals(e.get("adCode")) && slotCode.equals(e.get("slotCode"))) {
                n++;
            }
        }
        return n;
    }
}
