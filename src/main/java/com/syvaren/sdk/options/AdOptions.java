/*
 * A JSONObject subclass that works as a chainable set of ad request options. Each add method
 * stores one value under a fixed key through addExtra and returns the same object, so the options
 * can be read back as ordinary JSON by any code that accepts a JSONObject.
 */
package com.syvaren.sdk.options;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AdOptions extends JSONObject {

    public static final String PARAM_POS_ID = "posId";

    public static final String PARAM_USE_BIDDING = "bidding";

    public static final String PARAM_AD_NUM = "adNum";

    public static final String PARAM_REQ_TIMEOUT = "reqTimeout";

    public static final String PARAM_DOWNLOAD_USE_DIALOG = "downloadUseDialog";

    public static final String PARAM_DOWNLOAD_POLICY = "downloadPolicy";

    // 自动播放策略
    public static final String PARAM_AUTO_PLAY_POLICY = "autoPlayPolicy";

    public static final String PARAM_AUTO_MUTED = "autoMuted";

    public static final String PARAM_EXPOSURE_APPROVAL_TIME = "exposureApprovalTime";

    public static final String PARAM_ERROR_LIMIT_TIME = "errorLimitTime";

    public static final String PARAM_BASE_ECPM = "basePrice";

    // 填写广告位宽度像素值
    public static final String PARAM_VIEW_WIDTH = "viewWidth";

    // 填写广告位高度像素值
    public static final String PARAM_VIEW_HEIGHT = "viewHeight";

    // apk下载时是否通过dialog弹窗询问用户
    public static final int DOWNLOAD_CONFIRM_ALWAYS = 0;
    public static final int DOWNLOAD_CONFIRM_DEFAULT = 1;
    public static final int DOWNLOAD_CONFIRM_NEVER = 2;

    /**
     * Values for autoPlayPolicy. As with the download constants, addAutoPlayPolicy stores any int
     * as given, with no range check.
     */
    public static final int AUTO_PLAY_NEVER = 0;
    public static final int AUTO_PLAY_WIFI = 1;
    public static final int AUTO_PLAY_ALWAYS = 2;

    /**
     * 自定义广告位 id
     */
    public AdOptions addPosId(String aid) {
        addExtra(PARAM_POS_ID, aid);
        return this;
    }

    /**
     * 添加广告请求数量
     */
    public AdOptions addAdNum(int n) {
        // No range check is made; a zero or negative count is stored as given.
        addExtra(PARAM_AD_NUM, n);
        return this;
    }

    /**
     * 设置单次请求限制时间
     */
    public AdOptions addReqTimeout(int millis) {
        addExtra(PARAM_REQ_TIMEOUT, millis);
        return this;
    }

    /**
     * 设置apk下载策略参数
     *
     * @param policy 可选值为  {@code DOWNLOAD_CONFIRM_ALWAYS}, {@code DOWNLOAD_CONFIRM_DEFAULT},
     *               {@code DOWNLOAD_CONFIRM_NEVER} 之一
     */
    public AdOptions addDownloadPolicy(int policy) {
        addExtra(PARAM_DOWNLOAD_POLICY, policy);
        return this;
    }

    /**
     * 设置视频自动播放策略
     *
     * @param policy 可选{@code AUTO_PLAY_NEVER}, {@code AUTO_PLAY_WIFI}, {@code AUTO_PLAY_ALWAYS} 之一
     */
    public AdOptions addAutoPlayPolicy(int policy) {
        addExtra(PARAM_AUTO_PLAY_POLICY, policy);
        return this;
    }

    public AdOptions disabledAutoMuted() {
        // Stores false explicitly. If this is never called, autoMuted is absent rather than true.
        addExtra(PARAM_AUTO_MUTED, Boolean.FALSE);
        return this;
    }

    /**
     * Putting the same key twice keeps only the last value, and with org.json a null value removes
     * the key. A JSONException, such as one for a null key or a non-finite number, is printed and
     * swallowed so chaining continues.
     */
    public void addExtra(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
