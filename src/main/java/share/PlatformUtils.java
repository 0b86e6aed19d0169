/*
 * Stand-in for the social SDK's platform checks and authorization (the WeChat app and its sign-in
 * service are not rebuilt): no platform app is installed here, and an authorization is refused.
 */
package share;

import android.content.Context;

import com.zenvalor.umeng.Platform;

public final class PlatformUtils {

    private PlatformUtils() {
    }

    public static boolean isInstalled(Context context, Platform platform) {
        return false;
    }

    public static void authorize(Context context, Platform platform, ShareKit.Listener listener) {
        listener.onError(platform, new IllegalStateException(platform + " is not installed"));
    }
}
