package base.common.core.config;

/**
 * The one place the app's hosts are read. The system property {@code zenvalor.host} (for example
 * http://127.0.0.1:8080/) replaces every host when set; otherwise each caller's own host is used.
 */
public final class AppConfig {

    public static final String HOST_PROPERTY = "zenvalor.host";

    private static final String API_HOST = "https://api.example/";

    private AppConfig() {
    }

    /** The API host, ending with a slash. */
    public static String getHostUrl() {
        return getHost(API_HOST);
    }

    /**
     * The host set by {@code zenvalor.host}, or {@code fallback}; it ends with a slash exactly
     * when {@code fallback} does, so callers keep joining paths as they did.
     */
    public static String getHost(String fallback) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return fallback;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return fallback.endsWith("/") ? host + "/" : host;
    }
}
