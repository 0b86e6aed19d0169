/*
 * Holds build-time constants: debug flags, application and channel identifiers, service hosts and
 * a long set of expid_ string values. Within the code here, AdReporter reads AD_APP_NO as the
 * appNo query parameter and passes DATA_HOST to a host lookup for its statistics request.
 * ApiConstants copies AD_HOST.
 */
package app.ad.stats;

public final class AppConfig {

    /**
     * Several expid_ entries hold the four-letter string "null". This is an ordinary non-empty
     * string, not a null reference, so TextUtils.isEmpty returns false for it, and it is not equal
     * to null.
     */
    public static final String expid = "null";

    /**
     * Both this flag and DEBUG are compile-time false, so any branch guarded by them never runs in
     * this build.
     */
    public static final boolean LOG_DEBUG = false;

    public static final String APPLICATION_ID = "com.zenvalor.module.pexin";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "zenvalor";

    /**
     * A static final String literal is inlined into classes that read it, such as ApiConstants.
     * Changing it means those classes must be rebuilt as well.
     */
    public static final String AD_HOST = "https://read-ad-api.reader.example/";

    /**
     * Sent unchanged as the appNo value in every HTTP statistics report; being a String, it goes
     * into the query map without conversion.
     */
    public static final String AD_APP_NO = "50";

    /**
     * AdReporter.report passes this to base.common.core.config.AppConfig.getHost and does not use
     * it directly. The fully qualified name is needed there because this class has the same simple
     * name, AppConfig.
     */
    public static final String DATA_HOST = "https://ad-stats.reader.example/";

    public static final String expid_tk_interaction = "null";

    public static final String expid_sign_in = "null";

    public static final String expid_two_keys_source_list = "null";

    public static final String expid_category_rank_guide_or_guide_strip = "null";

    public static final String expid_fav_banner = "null";

    public static final String expid_qqdh = "null";

    public static final String expid_pzlq = "null";

    public static final String expid_fixed_banner = "83";

    public static final String expid_book_list = "60";

    public static final String expid_two_keys_source_add = "52";

    public static final String expid_fav = "424";

    public static final String expid_book_piles = "72";

    public static final String expid_book_result_top = "27";

    public static final String expid_speak_top = "81";

    public static final String expid_two_keys_source_test = "73";

    public static final String expid_search_alert = "321";

    public static final String pay_app_domain = "https://app.reader.example";

    public static final String API_HOST = "https://accept-data.reader.example/";

    public static final String ACTION_HOST = "https://read.reader.example/";

    public static final String expid_book_shelf_center = "339";

    public static final String expid_hh = "63";

    public static final String expid_2nm = "77";

    public static final String APP_MODE = "0";

    public static final String expid_day = "316";

    public static final String expid_tk_recharge_list_text = "423";

    public static final String expid_two_keys_source_delete = "74";

    public static final String expid_two_keys_source_edit = "233";

    public static final String expid_lg = "59";

    public static final String expid_mode_user_center = "317";

    public static final String expid_autoSign = "330";

    public static final String expid_atat = "318";

    public static final String expid_book_stacks = "53";

    public static final String expid_pp = "54";

    public static final String expid_second_phase = "55";

    public static final String expid_user_info_bottom = "278";

    public static final int MODEL = 2;

    public static final boolean DEBUG = false;

    public static final String expid_fav_out = "320";

    public static final String expid_wbdh = "28";

    public static final String expid_two_keys_source = "319";

    public static final String expid_chapter_content = "71";

    public static final String expid_ncc = "435";

    public static final String expid_read_top = "70";

    public static final String expid_three_keys_source_small_banner = "232";

    public static final String expid_three_keys_source_big_banner = "231";

    public static final String expid_ppq = "65";

    public static final String expid_qm = "64";

    public static final String expid_three_keys_source_add = "57";

    public static final String SDK_VERSION_CODE = "0";

    public static final String expid_btc = "403";

    public static final String expid_qmsj = "62";

    public static final String expid_png = "56";

    public static final String expid_wbsj = "67";

    public static final String expid_fl = "61";

    public static final String expid_fdgdl = "68";

    public static final String expid_two_keys_source_search = "436";

    public static final String expid_zh = "76";

    public static final String expid_post_and_reply_lists = "449";

    public static final String expid_wz = "75";

    public static final String expid_main_bottom_center = "66";

    public static final String expid_three_keys_source_test = "466";

    public static final String expid_book_shelf_loading_text = "69";


}
