package imageutils;

import app.api.ApiEndpoints;

/** Picture addresses: a path the server gives is made a full address on the app's host. */
public final class ImageUtils {

    public static String toImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http") || path.startsWith("content:") || path.startsWith("file:")) {
            return path;
        }
        String host = ApiEndpoints.getSLHost();
        return host.endsWith("/") || path.startsWith("/") ? host + path : host + "/" + path;
    }
}
