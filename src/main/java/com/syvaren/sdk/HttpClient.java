/*
 * Builds request URLs from a numeric type and an optional query string. getUrl does the work;
 * buildUrl, format and getReportUrl return exactly what it returns. Holder keeps one shared
 * instance.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import base.common.core.config.AppConfig;

/**
 * The SDK's server addresses, read through AppConfig.getHost. type picks the path: 2 ad request,
 * 3/5/-1 event, crash and page reports, 7 events, 8 batched reports, 9 strategy by token.
 */
public class HttpClient {

    /**
     * Default base passed to AppConfig.getHost. It ends in a slash because each path is appended
     * without one.
     */
    public static final String HOST = "https://sdk.adsdk.example/";

    public String getUrl(int type, String query) {
        String path;
        switch (type) {
            case 2:
                path = "request.do";
                break;
            case 3:
                path = "event.do";
                break;
            case 5:
                path = "crash.do";
                break;
            case 7:
                path = "report.do";
                break;
            case 8:
                path = "batch.do";
                break;
            case 9:
                path = "strategy.do";
                break;
            // Every type not listed, such as -1, 1, 4 or 6, falls to page.do.
            default:
                path = "page.do";
                break;
        }
        // For example, getUrl(2, "a=1") gives the base followed by "request.do?a=1". A null or
        // empty query adds no "?".
        return AppConfig.getHost(HOST) + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }

    public String buildUrl(int type, String query) {
        return getUrl(type, query);
    }

    public String format(int type, String query) {
        return getUrl(type, query);
    }

    public String getReportUrl(int type, String query) {
        return getUrl(type, query);
    }

    public static class Holder {
        public static final HttpClient INSTANCE = new HttpClient();
    }
}
