/*
 * Stands in for the push SDK's message entity (com.umeng.message.entity.UMessage), which is not
 * on Maven Central. It reads a push payload's JSON: the fields of its "body".
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    /** The payload's custom field: an in-app route or extras, "" when absent. */
    public String custom;
    /** The activity the push opens, "" when absent. */
    public String activity;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        custom = body.optString("custom", "");
        activity = body.optString("activity", "");
    }
}
