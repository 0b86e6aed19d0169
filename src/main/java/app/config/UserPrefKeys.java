/*
 * Holds preference key names for user, device and reading state, two action strings, and prebuilt
 * agreement texts with character offsets into them. Each is a literal compile-time constant, so
 * using classes receive a copy of the value when they are compiled. The two action strings use a
 * prefix that differs from AppConstants.packageName.
 */
package app.config;

public class UserPrefKeys {

    public static final String keyOaid = "oaid";
    public static final String keyIsFirstLoad = "isFirstLoad";  //是否第一次加载
    public static final String keyIsBookListStyle = "isBookListStyle";
    public static final String keyBookIsFirstLoad = "bookisFirstLoad";
    public static final String loginAction = "com.shuru.read.login";
    public static final String keyUserInfo = "userInfo";//用户信息的key
    public static final String userInfoAction = "com.shuru.read.userInfo";
    public static final String keyThirdPartyId = "thirdPartyId";
    public static final String keySearchHistory = "search_history";          // 搜索历史
    public static final String keyOldUserId = "old_userId";
    public static final String keyUserTokenV2 = "user_token_v2";
    public static final String keyNavigationBarHeight = "navigation_bar_height";
    public static final String keyWidthResolution = "width_resolution";
    public static final String keyTabBarHeight = "tab_bar_height";
    public static final String keyHeightResolution = "heigh_resolution";
    public static final String keyIsShowRecommendBookDialog = "isShowRecommendBookDialog";
    public static final String keyImei = "imei";
    public static final String keyIsShowListenBook = "isShowListenBook";
    public static final String keyMac = "mac";
    public static final String keyUserAgree = "user_agree";
    public static final String keyUa = "ua";
    public static final String keyAndroidId = "androidID";
    public static final String keyReasonChannel = "reason_channel";
    public static final String keyReasonAgentName = "reason_agent_name";
    public static final String keyDeviceToken = "deviceToken";
    public static final String keyAddBookToShelf = "add_book_to_shelf";
    public static final String keyPeriodDay = "periodDay";
    public static final String keyStartPlayTime = "start_play_time";
    /**
     * Same text as AppConstants.keySpeed, so the two address one entry when used against the same
     * store.
     */
    public static final String speed = "speed";
    public static final String keyFirstReadExit = "first_read_exit";
    public static final String textAgreeMemberService = "\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b";
    // End index of the member service agreement title in the agreement texts
    public static final int memberAgreementEndIndex = 14;
    public static final String textAgreeMemberAndRenewal = "\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u81ea\u52a8\u7eed\u8d39\u534f\u8bae\u300b";
    public static final String textVipNotice = "1.\u5f00\u901aVIP\u4f1a\u5458\u6216\u81ea\u52a8\u7eed\u8d39\u529f\u80fd\u524d\uff0c\u8bf7\u60a8\u67e5\u9605\u300a\u4f1a\u5458\u670d\u52a1\u534f\u8bae\u300b  \u300a\u81ea\u52a8\u7eed\u8d39\u534f\u8bae\u300b\u3002";
    /**
     * The start and end pairs give ranges 6 to 14 and 15 to 23, each eight chars wide.
     * renewalAgreementEndIndex equals the 23-char length of textAgreeMemberAndRenewal; an end past
     * a text's length would throw when used as a bound.
     */
    public static final int memberAgreementStartIndex = 6;
    public static final int renewalAgreementStartIndex = 15;
    public static final int renewalAgreementEndIndex = 23;
    /**
     * None of the offset constants above is defined for this text.
     */
    public static final String textAgreeVoiceRoomRules = "\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u8bed\u97f3\u623f\u6587\u660e\u6761\u4f8b\u300b";
}
