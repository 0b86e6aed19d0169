/*
 * Reports ad lifecycle events for one AD in two ways: as an HTTP GET to the ad statistics
 * endpoint, with the ad's fields in an encoded query string, and as an analytics event through
 * EventTracker. A reporter is built from an AD, filled in through chained setters, and then report
 * is called with one of the TYPE_ codes. The static reportRequest covers the earlier ad-request
 * step and needs no instance. The tracker event is sent only while a context set through
 * setContext is held, and report clears that context when it finishes. So setContext must be
 * called again before each later report that should reach the tracker.
 */
package app.ad.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ThreadSchedulers;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.syvaren.sdk.client.ConfigHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import com.zenvalor.lib.http.model.HttpListenerAdapter;

import com.hjq.http.EasyHttp;

import callback.HttpCallback;

import app.user.UserSession;

import app.config.AppBuildInfo;

import tracker.EventTracker;

/**
 * 广告上报工具类
 */
public class AdReporter {
    //-------------- 广告业务 --------------
    public static final int BUSINESS_BANNER = 1;
    /**
     * Default for adBusiness; report sends it as the adBusiness query value, so a reporter left
     * unchanged reports 2.
     */
    public static final int BUSINESS_FEED = 2;
    /**
     * Application context for the tracker event; report returns before the tracker step while this
     * is null, and sets it back to null after sending.
     */
    public Context appContext;
    public final String requestId;
    public final String adCode;
    public final int adType;
    public final String slotCode;
    public final String strategyId;
    public final int priority;
    public final int deliveryType;
    public int adBusiness = BUSINESS_FEED;
    public String adTitle = "";
    public String adDesc = "";
    public String adMaterialUrl = "";
    /**
     * Read by report only for TYPE_WATCH_TIME, which sends watchTime / 1000 and skips the event
     * when watchTime is 0 or less.
     */
    public long watchTime = 0L;
    public String advertisementAction = "";//行为，如点击
    /**
     * Sent as text in the HTTP query and, for TYPE_EXPOSURE, in the tracker event; string
     * concatenation turns the double into text such as "0.0" or "12.5".
     */
    public double ecpm = 0;


    /**
     * Copies the identifying fields out of the AD, so reassigning that object's fields later does
     * not change what this reporter sends.
     */
    public AdReporter(AD ad) {
        requestId = ad.requestId;
        adCode = ad.adCode;
        adType = ad.adType;
        slotCode = ad.slotCode;
        strategyId = ad.strategyId;
        priority = ad.priority;
        deliveryType = ad.deliveryType;
    }

    /**
     * Sends the request-stage event straight to the tracker without any HTTP call. An empty adCode
     * or a null context sends nothing. Page fields are added only when ADCode.getCode finds a code
     * with a non-empty pageName, while request_id is always put, even when null.
     */
    public static void reportRequest(Context context, String adCode, String requestID) {
        if (TextUtils.isEmpty(adCode) || context == null) {
            return;
        }
        // Swaps to the application context before handing it to the tracker.
        context = context.getApplicationContext();
        Map<String, Object> data = new HashMap<>();
        ADCode code = ADCode.getCode(adCode);
        if (code != null && !TextUtils.isEmpty(code.pageName)) {
            data.put("page_name", code.pageName);
            data.put("advertisement_id", adCode);
            data.put("material_type", code.type);
            if (!TextUtils.isEmpty(code.space)) {
                data.put("adSpace_type", code.space);
            }
        }
        data.put("request_id", requestID);
        EventTracker.onEvent(context, "req_advertisement_slyd", data);
    }

    public AdReporter setWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    /**
     * A null context is ignored, and whatever context was stored before is kept.
     */
    public AdReporter setContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        return this;
    }

    public void report(String type) {

        // TYPE_WATCH_TIME skips the HTTP request and goes only to the tracker; every other type is
        // sent to the server, including types the switch below ignores.
        if (!TYPE_WATCH_TIME.equals(type)) {

            Map<String, String> param = new HashMap<>();
            param.put("id", requestId);
            param.put("appNo", AppConfig.AD_APP_NO);
            param.put("appType", "1");
            param.put("adBusiness", adBusiness + "");
            param.put("adCode", adCode);
            param.put("adType", adType + "");
            param.put("slotCode", slotCode);
            param.put("deliveryType", deliveryType + "");
            param.put("adTitle", adTitle);
            param.put("adDesc", adDesc);
            param.put("adMaterialUrl", adMaterialUrl);
            param.put("strategyId", strategyId);
            param.put("type", type);
            param.put("userId", UserSession.getInstance().getUserInfoId() + "");
            param.put("appVersion", AppBuildInfo.getVersionCode() + "");
            param.put("sdkVersion", ConfigHelper.V_CODE + "");
            // freshUser uses the same 1 and 2 values as FLAG_YES and FLAG_NO.
            param.put("freshUser", ADConfigLoader.getInstance().isNewUser() ? "1" : "2");
            param.put("putChannel", UserSession.getInstance().getReasonAgentName());
            param.put("channelName", ADConfigLoader.getInstance().getChannelName());
            param.put("thirdPartyId", UserSession.getInstance().getThirdPartyId());
            param.put("ecpm", ecpm + "");
            param.put("brand", Build.BRAND);
            param.put("model", Build.MODEL);
            // bookId is a mutable static, so it is added only while some other code has set it to
            // a non-empty value.
            if (!TextUtils.isEmpty(ApiConstants.bookId)) {
                param.put("bookId", ApiConstants.bookId);
            }
            // Builds the query from the map: the first pair gets '?' and later pairs get '&'.
            // HashMap iteration order is not defined, so parameter order can differ between calls.
            // Values are encoded but keys are added as they are; for example {type=6, id=a b} can
            // give ?type=6&id=a+b.
            StringBuilder sb = new StringBuilder();
            Set<String> keys = param.keySet();
            for (String key : keys) {
                if (sb.length() == 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(encodeValue(param.get(key)));
            }
            // The stored context is used as the lifecycle owner only if it implements
            // LifecycleOwner; a null or plain context falls back to ApplicationLifecycle.
            LifecycleOwner owner;
            if (appContext instanceof LifecycleOwner) {
                owner = (LifecycleOwner) appContext;
            } else {
                owner = ApplicationLifecycle.getInstance();
            }

            // Runs the GET on the IO thread. The server comes from the host lookup on DATA_HOST,
            // and the path is UPLOAD_AD_DATA followed by the query string.
            EasyHttp.get(owner)
                    .server(base.common.core.config.AppConfig.getHost(AppConfig.DATA_HOST))
                    .api(ApiConstants.UPLOAD_AD_DATA + sb)
                    .schedulers(ThreadSchedulers.IOThread)
                    .request(new HttpListenerAdapter<>(new HttpCallback<String>() {
                        @Override
                        public void onEnd(Call okHttpRequest) {
                            // Cancels the call once the request ends; the success and failure
                            // callbacks take no action, so the server's reply is not read.
                            okHttpRequest.cancel();
                        }

                        @Override
                        public void onSucceed(String content) {
                        }

                        @Override
                        public void onFail(Exception e) {
                        }

                    }));
        }


        // Without a context the tracker step is skipped, and appContext stays null.
        if (appContext == null) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        ADCode code = ADCode.getCode(adCode);
        if (code != null && !TextUtils.isEmpty(code.pageName)) {
            data.put("page_name", code.pageName);
            data.put("advertisement_id", adCode);
            data.put("material_type", code.type);
            // advertisement_name is added only inside the page-metadata block, so the title is not
            // reported when the code lookup fails.
            if (!TextUtils.isEmpty(adTitle)) {
                data.put("advertisement_name", adTitle);
            }
            if (!TextUtils.isEmpty(code.space)) {
                data.put("adSpace_type", code.space);
            }
        }
        data.put("request_id", requestId);
        data.put("ad_source", slotCode);
        data.put("ad_tier", priority);
        // type must be non-null here, because switching on a String calls methods on it.
        switch (type) {
            case TYPE_CLICK://点击
                if (!TextUtils.isEmpty(advertisementAction)) {
                    data.put("advertisement_action", advertisementAction);
                }
                EventTracker.onEvent(appContext, "clk_advertisement_slyd", data);
                break;
            case TYPE_WATCH_TIME://观看时长
                if (watchTime > 0) {
                    // Integer division: 12500 becomes 12 and 999 becomes 0. The event is still
                    // sent in the second case, because the check above tests watchTime itself.
                    data.put("watch_time", watchTime / 1000);
                    EventTracker.onEvent(appContext, "adwatch_slyd", data);
                }
                break;
            case TYPE_EXPOSURE:
                // ecpm is put as text here, while ad_tier went in as an Integer.
                data.put("ecpm", ecpm + "");
                EventTracker.onEvent(appContext, "exp_advertisement_slyd", data);
                break;
            case TYPE_FILL:
                EventTracker.onEvent(appContext, "fill_advertisement_slyd", data);
                break;
            // Other TYPE_ codes produce no tracker event; for them only the HTTP report above was
            // sent.
            default:
                break;

        }
        // Clears the context so it serves one report only; setContext must be called again before
        // the next event that should reach the tracker.
        appContext = null;
    }

    // 查询参数值需编码，避免特殊字符破坏URL
    private static String encodeValue(String value) {
        // String.valueOf turns a null value into the text "null" before encoding, and URLEncoder
        // writes spaces as '+'. If UTF-8 is reported unsupported, the raw value is returned
        // unencoded.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * These match the freshUser values sent by report: 1 for a new user, 2 otherwise.
     */
    public static final String FLAG_YES = "1";
    public static final String FLAG_NO = "2";

    /**
     * TYPE_ codes are sent as the type query value; only TYPE_CLICK, TYPE_WATCH_TIME,
     * TYPE_EXPOSURE and TYPE_FILL also produce tracker events.
     */
    public static final String TYPE_CLICK = "7";

    //-------------- 广告行为 --------------

    public static final String TYPE_18 = "18";
    public static final String TYPE_WATCH_TIME = "5";
    public static final String TYPE_10 = "10";
    public static final String TYPE_13 = "13";
    public static final String TYPE_14 = "14";
    public static final String TYPE_15 = "15";

    public static final String TYPE_16 = "16";

    public static final String TYPE_17 = "17";

    public static final String TYPE_22 = "22";

    public static final String TYPE_3 = "3";
    public static final String TYPE_EXPOSURE = "6";
    public static final String TYPE_9 = "9";
    public static final String TYPE_FILL = "4";
    public static final String TYPE_21 = "21";
    public static final String TYPE_8 = "8";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";

    /**
     * 穿山甲 广告展示、点击 上报用的
     */
    public static final String TYPE_CSJ_SHOW = "19";
    public static final String TYPE_CSJ_CLICK = "20";

    /**
     * Overrides the BUSINESS_FEED default; for example, BUSINESS_BANNER makes report send
     * adBusiness=1.
     */
    public AdReporter setBusiness(int business) {
        this.adBusiness = business;
        return this;
    }


    public AdReporter setTitle(String title) {
        this.adTitle = title;
        return this;
    }

    public AdReporter setDesc(String desc) {
        this.adDesc = desc;
        return this;
    }

    public AdReporter setMaterialUrl(String materialUrl) {
        // Keeps only the part before the first '?', so "a/b.jpg?x=1" is stored as "a/b.jpg"; a
        // null or empty URL is stored unchanged.
        this.adMaterialUrl = !TextUtils.isEmpty(materialUrl) ? materialUrl.split("\\?")[0] : materialUrl;
        return this;
    }

    public AdReporter setAdvertisementAction(String action) {
        this.advertisementAction = action;
        return this;
    }

    public AdReporter setEcpm(double ecpm) {
        this.ecpm = ecpm;
        return this;
    }
}
