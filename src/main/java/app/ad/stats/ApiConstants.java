/*
 * Holds the endpoint paths, ad slot codes and load-strategy numbers shared by the ad code, plus a
 * few mutable static fields. UPLOAD_AD_DATA is joined with the query string built in
 * AdReporter.report, and a non-empty bookId is added to that query. bookId, requestSource,
 * lastSlotCode and loadStrategy are non-final statics, so any code can change them, and every
 * later reader sees the new value.
 */
package app.ad.stats;

public class ApiConstants {

    //上报广告数据到服务器
    public static final String UPLOAD_AD_DATA = "ad/up/stats.do";

    public static final String GET_ADS_REQUEST = "get/ads/request";

    public static final String GET_ADS_LAYERED = "get/ads/layered";

    public static final String GET_STRATEGY = "get/strategy";

    // 广告位Code
    public static final String FEED_AD_CODE_4 = "YOUR_AD_CODE_XX_4";

    public static final String FEED_AD_CODE_1 = "YOUR_AD_CODE_XX_1";

    public static final String SPLASH_AD_CODE_1 = "YOUR_AD_CODE_KP_1";

    public static final String SPLASH_AD_CODE_2 = "YOUR_AD_CODE_KP_2";

    public static final String FEED_AD_CODE_2 = "YOUR_AD_CODE_XX_2";

    public static final String FEED_AD_CODE_3 = "YOUR_AD_CODE_XX_3";

    public static final String INTERSTITIAL_AD_CODE = "YOUR_AD_CODE_CP_1";

    public static final String VIDEO_AD_CODE = "YOUR_AD_CODE_SP_1";

    public static final String SPLASH_AD_CODE_3 = "YOUR_AD_CODE_KP_3";
    public static String strategyIntervalKey = "strategyInterval";
    /**
     * Starts at 4, the same value as STRATEGY_WATERFALL.
     */
    public static int loadStrategy = 4;


    public static String requestSource = "";
    public static String bookId = "";

    /** The slot code of the ad that last won an auction. */
    public static String lastSlotCode = "";

    //广告加载策略
    public static final int STRATEGY_FIRST_AND_SECOND = 1;
    public static final int STRATEGY_LAST = 2;
    public static final int STRATEGY_BATCH = 3;
    public static final int STRATEGY_WATERFALL = 4;
    public static final int STRATEGY_PRIORITY = 5;

    /**
     * Copies AppConfig.AD_HOST, so both names hold the same host.
     */
    public static final String AD_HOST = AppConfig.AD_HOST;
}
