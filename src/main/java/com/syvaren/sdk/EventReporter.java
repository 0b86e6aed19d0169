/*
 * Builds one report message string from the inherited params plus this object's fields, and
 * formats it through the shared HttpClient. The value of type selects which keys are written and
 * which format code is used. Any other type falls through to a full session report taken from
 * ReportSession. report() attaches an extra JSON object under "m" before the message is built.
 */
package com.syvaren.sdk;

import java.util.UUID;

import org.json.JSONObject;

public class EventReporter extends AbstractAd {

    public String page = "";
    public String type = "";
    public String crashCode = "";
    public String pageState = "";
    public final ReportSession info;

    public EventReporter(ReportSession info) {
        this.info = info;
    }

    public void report(JSONObject item) {
        // A null item is ignored and adds nothing to params.
        if (item != null) {
            params.put("m", item);
        }
    }

    public String buildMessage() {
        HttpClient client = HttpClient.Holder.INSTANCE;
        // Type checks run in this order and the first match returns; "crash" writes only the crash
        // code.
        if ("crash".equals(type)) {
            return client.format(5, params.put("cc", crashCode).build());
        }
        if ("7".equals(type)) {
            // A fresh random UUID goes in "sid" on every call, so two messages built for type "7"
            // never share a session id.
            return client.format(-1, params.putString("p", page).putString("pid", this.info != null ? this.info.getPid() : "").put("t", type).put("sid", UUID.randomUUID().toString()).build());
        }
        if ("12".equals(type)) {
            return client.format(3, params.putString("p", page).put("t", type).build());
        }
        if ("32".equals(type)) {
            return client.format(3, params.putString("p", page).put("t", type).put("ps", pageState).build());
        }
        // Every other type needs session info; without it the message is an empty string.
        if (info == null) return "";
        // Count and A/B group are turned into strings by concatenation with "", e.g. a count of 3
        // becomes "3".
        return client.format(3, params.putString("id", info.getId())
                .putString("p", info.page)
                .putString("pid", info.getPid())
                .put("t", type)
                .put("n", info.name)
                .put("sid", info.sessionId)
                .put("c", "" + info.getCount())
                .put("ab", "" + info.getAbGroup())
                .build());
    }
}
