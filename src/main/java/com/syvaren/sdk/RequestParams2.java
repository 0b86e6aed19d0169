/*
 * Collects request parameters into a JSON body and, for signing, into a separate list of key=value
 * strings. The builder-style put methods skip null or empty values and ignore JSON errors.
 * buildSignedQuery adds a nonce, token and timestamp, then sorts and joins the list into a query
 * string.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvaren.sdk.client.ConfigHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams2 {

    /**
     * Holds only entries added through addSignedParam, stored as key=value strings.
     */
    public List<String> paramNames = new ArrayList<>();
    public JSONObject json = new JSONObject();

    /**
     * @param key   key
     * @param value value
     * @return RequestParams api
     */
    public RequestParams2 putParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        try {
            json.put(key, value);
        } catch (JSONException ex) {
            // 忽略异常
        }
        return this;
    }

    public RequestParams2 addSignedParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // The pair is recorded even when value is empty, as key=, but such a value is not
            // written to json.
            String param = key + "=" + (TextUtils.isEmpty(value) ? "" : value);
            paramNames.add(param);
        }
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        try {
            json.put(key, value);
        } catch (JSONException ex) {
            // 忽略异常
        }
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * @param key  key
     * @param json obj
     * @return RequestParams api
     */
    public RequestParams2 putObject(String key, JSONObject json) {
        if (json == null) {
            return this;
        }
        try {
            this.json.put(key, json);
        } catch (JSONException ex) {
            // 忽略异常
        }
        return this;
    }

    /**
     * @param key   key
     * @param array json
     * @return RequestParams api
     */
    public RequestParams2 putArray(String key, JSONArray array) {
        if (array == null) {
            return this;
        }
        try {
            json.put(key, array);
        } catch (JSONException ex) {
            // 忽略异常
        }
        return this;
    }

    public String toJsonWithDeviceInfo() {
        try {
            // Device info goes under key i, replacing any earlier value; it is built with a null
            // Context.
            json.put("i", DeviceInfo.getInstance().toJson((Context) null));
        } catch (JSONException e) {
            // 忽略异常
        }
        return json.toString();
    }

    public String buildSignedQuery() {
        // The nonce is added only once, keyed on json, so repeated calls keep the first nonce,
        // while tk and ts are appended again to the list on each call.
        if (!json.has("n")) {
            addSignedParam("n", UUID.randomUUID().toString().replaceAll("-", ""));
        }
        addSignedParam("tk", ConfigHelper.getInstance().getToken());

        addSignedParam("ts", System.currentTimeMillis() + "");

        // Sorting is by whole strings; for example, tk=a, n=b and ts=1 become n=b&tk=a&ts=1.
        Collections.sort(paramNames);
        return TextUtils.join("&", paramNames);
    }
}
