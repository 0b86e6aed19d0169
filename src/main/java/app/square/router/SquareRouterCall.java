/*
 * Holds compile-time constants for the square module: its package name, distribution channel and
 * build type, a config version, and debug and test switches that are both off. It also holds the
 * base addresses for the app, ad, data, statistics and web services.
 */
package app.square.router;

public final class SquareRouterCall {
    public static final String packageName = "com.zenvalor.module.square";
    public static final String channel = "zenvalor";//渠道
    public static final String buildType = "release";//包类型
    public static final int configVersion = 2;
    public static final boolean debugEnabled = false;
    public static final boolean testEnabled = false;
    public static final String appUrl = "https://app.reader.example";
    public static final String readAdUrl = "https://read-ad-api.reader.example/";
    public static final String dataUrl = "https://accept-data.reader.example/";
    public static final String statsUrl = "https://ad-stats.reader.example/";
    public static final String webUrl = "https://read.reader.example/";
}
