package com.syvaren.sdk;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Base of the report and request payloads: params collects the values, which go out both as a
 * query string (build/toPayload) and as the JSON body (buildBody/toJson).
 */
public abstract class AbstractAd {

    public final Params params = new Params();

    public String buildBody() {
        return params.json.toString();
    }

    public String toJson() {
        return buildBody();
    }

    public static class Params {
        public final JSONObject json = new JSONObject();

        public Params put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Params append(String key, String value) {
            return put(key, value);
        }

        /**
         * Puts value only when it is not empty.
         */
        public Params putString(String key, String value) {
            return TextUtils.isEmpty(value) ? this : put(key, value);
        }

        /**
         * The values put so far as an encoded query string, for example "s=1&t=2".
         */
        public String build() {
            StringBuilder builder = new StringBuilder();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(json.opt(key))));
            }
            return builder.toString();
        }

        public String toPayload() {
            return build();
        }
    }
}
