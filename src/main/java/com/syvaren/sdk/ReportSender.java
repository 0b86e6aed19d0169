/*
 * Collects analytics events in memory, grouped by placement, then sends each group as its own POST
 * request on flush and empties the buffer. record turns the session fields and the event name into
 * a compact JSON item. flush puts a group's array under "e" in a fresh report's params, builds the
 * report URL and JSON body from it, and sends it.
 */
package com.syvaren.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSender {
    public final Map<String, JSONArray> pendingEvents = new HashMap<>();

    private ReportSender() {
    }

    public void record(ReportSession session, String event, JSONObject data) {
        try {
            // The first event for a placement creates that placement's array.
            JSONArray events = pendingEvents.get(session.placement);
            if (events == null) {
                events = new JSONArray();
                pendingEvents.put(session.placement, events);
            }

            JSONObject item = new JSONObject();
            item.put("id", session.getId());
            item.put("p", session.placement);
            item.put("pid", session.getPosId());
            item.put("ts", System.currentTimeMillis());
            item.put("n", session.name);
            item.put("sid", session.sessionId);
            item.put("c", session.getChannel());
            item.put("ab", session.getAbTest());
            item.put("t", event);
            // The "m" key is added only when extra data is given.
            if (data != null) {
                item.put("m", data);
            }

            events.put(item);
        } catch (Throwable ignored) {
        }
    }

    public void flush() {
        try {
            for (String placement : pendingEvents.keySet()) {
                AbstractAd report = new DefaultHandler();
                JSONArray array = pendingEvents.get(placement);
                if (array != null) {
                    report.params.put("e", array);
                }
                // The URL is derived from the report's params payload, so it is built after "e"
                // has been set.
                String url = HttpClient.Holder.INSTANCE.getReportUrl(8, report.params.toPayload());

                String json = report.toJson();

                AdRequest2.Builder request = SdkUtils.buildPostRequest(url);
                request.resultHandler = new JsonRequestBody(json);
                // The response is handled by a StringResponseHandler that is given this sender.
                request.execute(new StringResponseHandler(this));
            }
        } catch (Throwable ignored) {
        }
        // This runs even if the loop threw, so any groups not yet sent are discarded.
        pendingEvents.clear();
    }

    public static class Holder {
        public static final ReportSender instance = new ReportSender();
    }
}
