/*
 * Stand-in for the app's backend: one request as the stub server saw it, kept so tests can check
 * what the app sent.
 */
package stubserver;

import java.util.Collections;
import java.util.Map;

/** One request received by {@link StubServer}: method, normalised path, merged params, headers. */
public final class Recorded {
    public final String method;
    /** Path without leading, trailing or repeated slashes and without the query string. */
    public final String path;
    /** Query string, form body and JSON body merged; non-string JSON values keep their JSON text. */
    public final Map<String, String> params;
    /** The userId header, or null. */
    public final String userIdHeader;
    /** The tokenV2 header, or null. */
    public final String tokenHeader;
    /** False when no endpoint serves the path. */
    public final boolean known;

    Recorded(String method, String path, Map<String, String> params, String userIdHeader,
             String tokenHeader, boolean known) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.userIdHeader = userIdHeader;
        this.tokenHeader = tokenHeader;
        this.known = known;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (known ? "" : " (unknown)");
    }
}
