/*
 * Stores HTTP headers as a multimap in a LinkedHashMap, so names come out in first-insertion order
 * and each name's values in the order they were added. addHeader and remove match names exactly,
 * while get ignores case. As a result, "Accept" and "accept" are stored as two entries, and get
 * returns whichever was inserted first.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * HTTP headers: each name keeps its values in the order they were added.
 */
public class AdSlot {

    /**
     * Read once at class load from the http.agent system property, and empty when that property is
     * unset.
     */
    public static final String DEFAULT_USER_AGENT = System.getProperty("http.agent", "");
    /**
     * Joins the default locale's language and country with a hyphen, for example "en" and "US"
     * give "en-US". The value is fixed at class load.
     */
    public static final String DEFAULT_LANGUAGE = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

    public final Map<String, List<String>> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        // A null name or value is dropped silently.
        if (name == null || value == null) {
            return;
        }
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value);
    }

    public void addAll(AdSlot other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : other.headers.entrySet()) {
            for (String value : entry.getValue()) {
                // Going through addHeader appends other's values to any values already stored
                // under the same name instead of replacing them.
                addHeader(entry.getKey(), value);
            }
        }
    }

    public void remove(String name) {
        headers.remove(name);
    }

    /**
     * The first value of name, or null.
     */
    public String get(String name) {
        // A linear scan is needed because the map's own key lookup is case-sensitive.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    public Set<Map.Entry<String, List<String>>> getEntries() {
        return headers.entrySet();
    }

    /**
     * The value of a parameter in a header value, for example charset in
     * "text/html; charset=utf-8".
     */
    public static String getHeaderParameter(String headerValue, String name, String defaultValue) {
        if (TextUtils.isEmpty(headerValue)) {
            return defaultValue;
        }
        for (String part : headerValue.split(";")) {
            // The split limit of 2 keeps any '=' inside the value. For example, the part
            // charset="utf-8" gives the key charset and the value "utf-8", and the quotes are then
            // stripped. A part with no '=', such as text/html, is skipped.
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase(name)) {
                return pair[1].trim().replace("\"", "");
            }
        }
        return defaultValue;
    }
}
