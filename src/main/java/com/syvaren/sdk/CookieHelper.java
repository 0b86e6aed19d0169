/*
 * Builds Cookie request headers and stores Set-Cookie values for a Uri. Cookies are filtered by
 * path prefix, the secure flag and an optional port list. The injected CookieStore is cast to
 * EmptyCookieStore for both reads and writes, so getCookieHeader and saveCookies need an instance
 * of that type. Matching cookies are sorted before joining into one header value.
 */
package com.syvaren.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CookieHelper {

    /**
     * Nulls sort first. Same-named cookies compare by path, so the more specific path sorts
     * earlier, e.g. "/a/b/" before "/a/". Differently named cookies compare as equal, which leaves
     * their order to the stable sort.
     */
    public static class CookieComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            HttpCookie c1 = (HttpCookie) o1;
            HttpCookie c2 = (HttpCookie) o2;

            if (c1 == c2) {
                return 0;
            }
            if (c1 == null) {
                return -1;
            }
            if (c2 == null) {
                return 1;
            }

            // path matching
            if (c1.getName().equals(c2.getName())) {
                String path1 = normalizePath(c1.getPath());
                String path2 = normalizePath(c2.getPath());
                return path1.startsWith(path2) ? -1 : path2.startsWith(path1) ? 1 : 0;
            }
            return 0;
        }

    }


    public final CookieStore cookieContext;

    public CookieHelper(CookieStore context) {
        cookieContext = context;
    }

    public static String normalizePath(String path) {
        return withTrailingSlash(path);
    }

    /**
     * Null becomes "/" and "/a" becomes "/a/", so prefix checks match whole segments: "/ab/" does
     * not start with "/a/".
     */
    public static String withTrailingSlash(String path) {
        if (null == path) {
            path = "";
        }
        if (!path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    public static int getPort(Uri url) {
        int port = url.getPort();
        // Without an explicit port, https maps to 443 and every other scheme to 80.
        return port == -1 ? "https".equals(url.getScheme()) ? 443 : 80 : port;
    }

    public List<String> getCookieHeader(Uri uri) {
        boolean secureLink = "https".equalsIgnoreCase(uri.getScheme());
        List<HttpCookie> cookies = new ArrayList<>();
        for (HttpCookie cookie : ((EmptyCookieStore) cookieContext).getCookies(uri)) {
            // The request path must lie under the cookie path, and secure cookies are sent only
            // when the scheme is https, compared ignoring case.
            if (withTrailingSlash(uri.getPath()).startsWith(withTrailingSlash(cookie.getPath()))
                    && (secureLink || !cookie.getSecure())) {
                String ports = cookie.getPortlist();
                int port = getPort(uri);
                if (!TextUtils.isEmpty(ports) && !matchesPort(ports, port)) {
                    continue;
                }
                cookies.add(cookie);
            }
        }
        if (cookies.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> result = new ArrayList<>();
        Collections.sort(cookies, new CookieHelper.CookieComparator());
        StringBuilder sb = new StringBuilder();
        // Starts at 1 and drops to the lowest cookie version; the $Version attribute is written
        // only when no cookie has a lower version.
        int minVersion = 1;
        for (HttpCookie cookie : cookies) {
            if (cookie.getVersion() < minVersion) {
                minVersion = cookie.getVersion();
            }
        }
        if (minVersion == 1) {
            sb.append("$Version=\"1\"; ");
        }
        for (int i = 0; i < cookies.size(); i++) {
            if (i != 0) {
                sb.append("; ");
            }
            sb.append(cookies.get(i).toString());
        }
        // All cookies are joined into one header value, so the result holds either one element or
        // none.
        result.add(sb.toString());
        return result;
    }

    public static boolean matchesPort(String ports, int port) {
        // A comma list needs an exact entry match, e.g. "80,8080" accepts 8080. A single value is
        // compared whole, so "8080" rejects 80.
        if (ports.contains(",")) {
            String[] items = ports.split(",");
            final String given = Integer.toString(port);
            for(String item: items) {
                if (item.equals(given)) {
                    return true;
                }
            }
            return false;
        }
        return ports.equalsIgnoreCase(Integer.toString(port));
    }

    public void saveCookies(Uri uri, List<String> values) {
        for (String value : values) {
            for (HttpCookie cookie : HttpCookie.parse(value)) {
                // A cookie without a path takes the request path. A cookie whose path is not a
                // prefix of the request path is skipped.
                if (cookie.getPath() == null) {
                    cookie.setPath(withTrailingSlash(uri.getPath()));
                } else if (!withTrailingSlash(uri.getPath()).startsWith(withTrailingSlash(cookie.getPath()))) {
                    continue;
                }
                if (cookie.getDomain() == null) {
                    cookie.setDomain(uri.getHost());
                }
                String ports = cookie.getPortlist();
                int port = getPort(uri);
                if (!TextUtils.isEmpty(ports) && !matchesPort(ports, port)) {
                    continue;
                }
                ((EmptyCookieStore) cookieContext).addCookie(uri, cookie);
            }
        }
    }
}
