/*
 * Immutable URL value holding scheme, host, port, path, query and fragment. UrlBuilder parses a
 * string with android Uri into segments and query params. Url's constructor joins these back into
 * normalized path and query strings. buildUrl re-splits those strings, so encoding can be applied
 * per segment and per parameter. resolve derives a new Url from an absolute, parent-relative or
 * plain relative reference by reparsing toString() through newBuilder and replacing path, query
 * and fragment.
 */
package com.syvaren.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URI;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * URL 工具类
 */
public class Url {

    public final String scheme;
    public final String path;
    public final String query;
    public final String fragment;

    public final String host;
    public final int port;

    /**
     * Raw-typed alias of splitPath, used by UrlBuilder on the parsed path.
     */
    public static List toPathSegments(String path) {
        return splitPath(path);
    }

    public static RequestParams toQueryParams(String query) {
        return parseQuery(query);
    }

    /**
     * Strips every leading and trailing slash, then splits on "/". E.g. "/a/b/" gives [a, b],
     * "a//b" keeps an empty middle segment, and a path made only of slashes gives one empty
     * segment. Null or empty input gives an empty list. The list is a mutable LinkedList, which
     * resolve relies on for addAll.
     */
    public static List<String> splitPath(String path) {
        List<String> items = new LinkedList<>();

        if (!TextUtils.isEmpty(path)) {

            while (path.startsWith("/")) {
                path = path.substring(1);
            }

            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }

            Collections.addAll(items, path.split("/"));
        }

        return items;
    }

    /**
     * Drops one leading '?', splits on '&', and cuts each piece at its first '='. E.g. "?a=1&b=&c"
     * gives a=1, b="", c="". Values are not decoded here, and null or empty input yields no
     * params.
     */
    public static RequestParams parseQuery(String query) {
        RequestParams.Builder builder = RequestParams.builder();

        if (!TextUtils.isEmpty(query)) {
            if (query.startsWith("?")) {
                query = query.substring(1);
            }

            String[] keyValueArrays = query.split("&");

            for (String array : keyValueArrays) {
                int dot = array.indexOf("=");

                // A piece starting with '=' has index 0 and is kept whole as a key with an empty
                // value, e.g. "=x" becomes key "=x".
                if (dot > 0) {
                    String key = array.substring(0, dot);
                    String value = "";
                    // Only take a value when '=' is not the last character, so "a=" yields an
                    // empty value.
                    if (dot < array.length() - 1) {
                        value = array.substring(dot + 1);
                    }
                    builder.addValue(key, value);
                } else {
                    builder.addValue(array, "");
                }
            }
        }

        return builder.build();
    }

    public Url(UrlBuilder builder) {
        this.scheme = builder.scheme;
        this.host = builder.host;
        this.port = builder.port;

        // The path and query are stored unencoded; encoding happens only in buildUrl(true).
        this.path = joinPath(builder.pathSegments, false);
        this.query = builder.queryBuilder.build().toQueryString(false);
        this.fragment = builder.fragment;
    }

    /**
     * Round-trips through toString() and Uri.parse, so the builder sees the normalized form,
     * including a port of 80 when none is printed.
     */
    public UrlBuilder newBuilder() {
        return builder(toString());
    }

    public static UrlBuilder builder(String url) {
        return new UrlBuilder(url);
    }

    @Override
    public String toString() {
        return buildUrl(false);
    }

    /**
     * Returns null for empty input. A full http(s) URL replaces everything, and a leading "/"
     * replaces path, query and fragment. A reference containing "../" climbs directories. Anything
     * else is appended to the current path. A reference without a query clears the query, since
     * setQuery(null) parses to no params.
     */
    public Url resolve(final String next) {
        if (TextUtils.isEmpty(next)) {
            return null;
        }

        if (URLUtil.isNetworkUrl(next)) {
            return Url.builder(next).build();
        }

        // URI.create throws IllegalArgumentException for references with illegal characters such
        // as spaces.
        URI builder = URI.create(next);

        UrlBuilder url;

        if (next.startsWith("/")) {
            // / 绝对路径，覆盖路径和参数
            url = newBuilder().setPath(builder.getPath()).setQuery(builder.getRawQuery());
            url.fragment = builder.getFragment();
            return url.build();
        }

        // 相对路径：每个 .. 回退一级，当前路径最后一段视为文件名
        if (next.contains("../")) {
            List<String> original = splitPath(path);
            List<String> target = splitPath(builder.getPath());

            // Everything after the last ".." is kept; the position of that ".." sets how far to
            // climb.
            final int index = target.lastIndexOf("..");
            List<String> children = target.subList(index + 1, target.size());

            if (!original.isEmpty()) {
                // The last current segment counts as a file name, so index + 2 segments are
                // dropped. Trace: path "/a/b/c.html" with "../../d/e" gives index 1, keeps 3-1-2=0
                // segments, and produces "d/e". A single "../x" keeps [a] and produces "a/x".
                original = original.subList(0, Math.max(0, original.size() - index - 2));
                original.addAll(children);
                String joinPath = TextUtils.join("/", original);
                url = newBuilder().setPath(joinPath).setQuery(builder.getRawQuery());
                url.fragment = builder.getFragment();
                return url.build();
            }

            // With an empty current path, only the segments after the last ".." remain.
            String joinPath = TextUtils.join("/", children);
            url = newBuilder().setPath(joinPath).setQuery(builder.getRawQuery());
            url.fragment = builder.getFragment();
            return url.build();
        }

        // a/b/c 直接追加到当前路径后
        List<String> original = splitPath(path);
        original.addAll(splitPath(builder.getPath()));
        String joinPath = TextUtils.join("/", original);
        url = newBuilder().setPath(joinPath).setQuery(builder.getRawQuery());
        url.fragment = builder.getFragment();
        return url.build();
    }

    /**
     * The port is printed only when it is positive and not 80. Since the builder turns a missing
     * port into 80, a default-port URL prints none, while port 443 prints ":443".
     */
    public String buildUrl(boolean encode) {
        String path = joinPath(splitPath(this.path), encode);
        String query = parseQuery(this.query).toQueryString(encode);
        String fragment = this.fragment;

        if (TextUtils.isEmpty(query)) {
            query = "";
        } else {
            query = String.format("?%s", query);
        }

        if (TextUtils.isEmpty(fragment)) {
            fragment = "";
        } else {
            if (encode) {
                // The fragment is Uri-encoded as a whole, unlike the path, which is encoded
                // segment by segment.
                fragment = Uri.encode(fragment);
            }
            fragment = String.format("#%s", fragment);
        }

        String port = "";
        if (this.port > 0 && this.port != 80) {
            port = String.format(Locale.getDefault(), ":%d", this.port);
        }

        return scheme + "://" + host + port + path + query + fragment;
    }

    /**
     * Prefixes every segment with "/", e.g. [a, b] becomes "/a/b". An empty list becomes "/". With
     * encode set, each segment is escaped separately, so slashes inside a segment are escaped too.
     */
    public static String joinPath(List<String> items, final boolean encode) {
        if (items.isEmpty()) {
            return "/";
        }

        StringBuilder builder = new StringBuilder();

        for (String item : items) {

            builder.append("/");

            if (encode) {
                item = Uri.encode(item);
            }
            builder.append(item);
        }

        return builder.toString();
    }

    public static class UrlBuilder {

        public String scheme;
        public String host;
        public int port;

        public List<String> pathSegments;
        public RequestParams.Builder queryBuilder;
        public String fragment;

        /**
         * Path and fragment come from decoded Uri getters, while the query uses the encoded form,
         * so query values keep their percent-escapes.
         */
        public UrlBuilder(String uri) {
            Uri target = Uri.parse(uri);

            this.scheme = target.getScheme();
            this.host = target.getHost();

            port = target.getPort();
            // Uri reports -1 for a missing port, and that is replaced by 80 here.
            if (port <= 0) {
                port = 80;
            }

            pathSegments = toPathSegments(target.getPath());

            // copy() gives this builder its own editable params.
            queryBuilder = toQueryParams(target.getEncodedQuery()).copy();

            fragment = target.getFragment();
        }

        public UrlBuilder setPath(String path) {
            pathSegments = splitPath(path);
            return this;
        }

        public UrlBuilder setQuery(String query) {
            // A null or empty query clears all params.
            queryBuilder = parseQuery(query).copy();
            return this;
        }

        /**
         * Adds to the existing params without replacing them; only CharSequence values are copied,
         * and all other value types are skipped.
         */
        public UrlBuilder addQueryParams(RequestParams params) {

            for (Map.Entry<String, List<Object>> entry : params.getEntries()) {
                final String key = entry.getKey();
                for (final Object value : entry.getValue()) {
                    if (value instanceof CharSequence) {
                        queryBuilder.add(key, value.toString());
                    }
                }
            }

            return this;
        }

        public Url build() {
            return new Url(this);
        }
    }
}
