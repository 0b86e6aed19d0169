/*
 * Wraps one ad's JSON material object and exposes its fields through lazy getters. Each getter
 * reads a short key from that object the first time it is needed and caches the result in a public
 * field. It re-reads only while the cached value is still empty, or not positive for numbers.
 * parseAds turns a response string into one AdInfo2 per entry of the "ads" array. Tracking lists
 * come from parseUrls, which expands placeholders through replaceMacros, and from
 * appendTrackingUrls, which builds a per-type map once and appends to a caller's list. Some
 * getters fall back on others, such as getDownloadUrl on getClickUrl and getMainImage on
 * getClickUrls.
 */
package com.syvaren.sdk;

import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo2 implements AdMarker2 {
    /**
     * The material object every getter reads from. parseAds may have added an "ak" key to it
     * before construction.
     */
    public final JSONObject json;
    /**
     * Placeholder-to-value pairs that replaceMacros substitutes into every tracking URL after the
     * built-in time and price placeholders. Nothing in this class fills it, so it stays empty
     * until a caller adds entries.
     */
    public final Map<String, String> macros = new HashMap<>();
    public String appPermissionUrl;
    public String userAgreementUrl;
    public String productUrl;
    public String adTag;
    public String adUrl;
    public String adTitle;
    public List<String> exposeUrls;
    public List<String> downloadStartUrls;
    public List<String> downloadFinishUrls;
    public List<String> installUrls;
    public List<String> videoStartUrls;
    public List<String> videoEndUrls;
    public List<String> closeUrls;
    public List<String> deepLinkUrls;
    /**
     * Built once by appendTrackingUrls from the "t" array and reused afterwards. Null means not
     * yet built; an empty map means it was built and held no usable entries.
     */
    public Map<String, List<String>> trackingUrlMap;
    /**
     * String fields start empty and numeric ones at zero, which their getters treat as not yet
     * loaded. A caller who assigns a non-empty value first gets that value back instead of the
     * JSON one.
     */
    public String imageUrl = "";
    public String title = "";
    public String description = "";
    public String appKey = "";
    public String mainImage = "";
    /**
     * Null or empty makes getClickUrls rebuild this list from "cs".
     */
    public List<String> clickUrls = null;
    public String videoCover = null;
    /**
     * Read here only by replaceMacros, where its decimal string is encrypted into the __XPRICE__
     * placeholder; at 0 the encrypted input is "0".
     */
    public int price = 0;
    public int width = 0;
    public int height = 0;
    /**
     * No method in this class changes style or creativeType.
     */
    public int style = 259;
    /**
     * 1 marks the value as unresolved, and getInteractionType keeps reading "it" while it stays 1.
     */
    public int interactionType = 1;
    public int creativeType = 258;
    public String adSource = "";
    public String clickUrl = "";
    public String downloadUrl = "";
    public String landingPage = "";
    public String brandName = "";
    public long appSize = 0;
    public String appVersion = "";
    public String developerName = "";
    public String publishTime = "";
    public String apkInfoUrl = "";
    public String descriptionUrl = "";
    public String appDescription = "";
    public String permissionContent = "";
    public List<String> pauseUrls = null;
    public List<String> resumeUrls = null;
    public List<String> skipUrl = null;
    public ViewGroup container;
    public boolean checkedFlag = false;


    /**
     * Stores the object as given, without validating it; fields are read later, on demand.
     */
    public AdInfo2(JSONObject adData) {
        this.json = adData;
    }

    /**
     * Throws AdException 10071 when "ads" is missing and 10072 at the first entry without an "mg"
     * array; any ads built before that are discarded. An empty "mg" array, or elements that are
     * not objects, make getJSONObject throw JSONException. Example:
     * {"ads":[{"ao":"k1","mg":[{"ti":"x"}]}]} yields one AdInfo2 whose json is
     * {"ti":"x","ak":"k1"}.
     */
    public static List<AdMarker2> parseAds(String jsonString) throws AdException, JSONException {
        JSONObject root = new JSONObject(jsonString);
        JSONArray array = root.optJSONArray("ads");
        if (array == null) {
            throw new AdException(10071, "解析异常：ads is null");
        }
        List<AdMarker2> ads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String adKey = obj.optString("ao");
            JSONArray materials = obj.optJSONArray("mg");
            if  (materials != null) {
                // Only the first material is used; any further entries in "mg" are ignored.
                JSONObject ad = materials.getJSONObject(0);
                // An "ak" already in the material takes precedence over the entry's "ao", which
                // optString turns into "" when absent.
                if (!ad.has("ak")) {
                    ad.put("ak", adKey);
                }
                ads.add(new AdInfo2(ad));
            } else {
                throw new AdException(10072, "解析异常：mg is null");
            }
        }
        return ads;
    }

    /**
     * Maps "it" 1 to 2 and "it" 2 to 4. Any other or missing value leaves 1, so the lookup repeats
     * on every call; once mapped, the value no longer equals 1 and stays cached.
     */
    public int getInteractionType() {
        if (this.interactionType == 1) {
            try {
                switch (this.json.optInt("it")) {
                    case 1:
                        this.interactionType = 2;
                        break;
                    case 2:
                        this.interactionType = 4;
                }
            } catch (Exception e) {
            }
        }
        return this.interactionType;
    }

    /**
     * Like every string getter here, an empty result (optString gives "" for a missing key) is not
     * treated as loaded, so the key is read again on each call until it yields text.
     */
    public String getDeveloperName() {
        if (TextUtils.isEmpty(this.developerName)) {
            try {
                this.developerName = this.json.optString("dv");
            } catch (Exception e) {
            }
        }
        return this.developerName;
    }

    public String getPublishTime() {
        if (TextUtils.isEmpty(this.publishTime)) {
            try {
                this.publishTime = this.json.optString("pt");
            } catch (Exception e) {
            }
        }
        return this.publishTime;
    }

    public String getApkInfoUrl() {
        if (TextUtils.isEmpty(this.apkInfoUrl)) {
            try {
                this.apkInfoUrl = this.json.optString("aiu");
            } catch (Exception e) {
            }
        }
        return this.apkInfoUrl;
    }

    public String getDescriptionUrl() {
        if (TextUtils.isEmpty(this.descriptionUrl)) {
            try {
                this.descriptionUrl = this.json.optString("dsu");
            } catch (Exception e) {
            }
        }
        return this.descriptionUrl;
    }

    public String getAppDescription() {
        if (TextUtils.isEmpty(this.appDescription)) {
            try {
                this.appDescription = this.json.optString("adc");
            } catch (Exception e) {
            }
        }
        return this.appDescription;
    }

    public String getAdTitle() {
        if (TextUtils.isEmpty(this.adTitle)) {
            try {
                this.adTitle = this.json.optString("adt");
            } catch (Exception e) {
            }
        }
        return this.adTitle;
    }

    public String getAdUrl() {
        if (TextUtils.isEmpty(this.adUrl)) {
            try {
                this.adUrl = this.json.optString("adu");
            } catch (Exception e) {
            }
        }
        return this.adUrl;
    }

    public String getBrandName() {
        if (TextUtils.isEmpty(this.brandName)) {
            try {
                this.brandName = this.json.optString("bn");
            } catch (Exception e) {
            }
        }
        return this.brandName;
    }

    public String getAppPermissionUrl() {
        if (TextUtils.isEmpty(this.appPermissionUrl)) {
            try {
                this.appPermissionUrl = this.json.optString("apu");
            } catch (Exception e) {
            }
        }
        return this.appPermissionUrl;
    }

    public String getProductUrl() {
        if (TextUtils.isEmpty(this.productUrl)) {
            try {
                this.productUrl = this.json.optString("pr");
            } catch (Exception e) {
            }
        }
        return this.productUrl;
    }

    public String getUserAgreementUrl() {
        if (TextUtils.isEmpty(this.userAgreementUrl)) {
            try {
                this.userAgreementUrl =this.json.optString("ut");
            } catch (Exception e) {
            }
        }
        return this.userAgreementUrl;
    }

    /**
     * Uses "<= 0" as not loaded. A missing "az", for which optLong gives 0, is therefore re-read
     * on every call.
     */
    public long getAppSize() {
        if (this.appSize <= 0) {
            try {
                this.appSize = this.json.optLong("az");
            } catch (Exception e) {
            }
        }
        return this.appSize;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(this.appVersion)) {
            try {
                this.appVersion = this.json.optString("av");
            } catch (Exception e) {
            }
        }
        return this.appVersion;
    }

    /**
     * Prefers "cu" and falls back to "cu2" only when "cu" is empty or missing. getDownloadUrl uses
     * this result as its own fallback.
     */
    public String getClickUrl() {
        if (TextUtils.isEmpty(this.clickUrl)) {
            try {
                this.clickUrl = this.json.optString("cu");
                if (TextUtils.isEmpty(this.clickUrl)) {
                    this.clickUrl =this.json.optString("cu2");
                }
            } catch (Exception e) {
            }
        }
        return this.clickUrl;
    }

    /**
     * Takes the first non-empty entry of "ds". If every entry is empty, the field ends up empty
     * and the scan runs again on the next call.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(this.description)) {
            try {
                JSONArray descs = this.json.optJSONArray("ds");
                if (descs != null) {
                    // stops at the first non-empty entry
                    for (int i = 0; i < descs.length(); i++) {
                        this.description = descs.optString(i);
                        if (!TextUtils.isEmpty(this.description))
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return this.description;
    }

    /**
     * Uses "du", else the click URL. For example, with no "du", "cu" empty and "cu2" equal to "u",
     * both this field and clickUrl become "u".
     */
    public String getDownloadUrl() {
        if (TextUtils.isEmpty(this.downloadUrl)) {
            try {
                this.downloadUrl = this.json.optString("du");
                if (TextUtils.isEmpty(this.downloadUrl)) {
                    this.downloadUrl = getClickUrl();
                }
            } catch (Exception e) {
            }
        }
        return this.downloadUrl;
    }

    /**
     * Same first-non-empty scan as getDescription, over the "is" array.
     */
    public String getImageUrl() {
        if (TextUtils.isEmpty(this.imageUrl)) {
            try {
                JSONArray imgs = this.json.optJSONArray("is");
                if (imgs != null) {
                    // stops at the first non-empty entry
                    for (int i = 0; i < imgs.length(); i++) {
                        this.imageUrl = imgs.optString(i);
                        if (!TextUtils.isEmpty(this.imageUrl))
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return this.imageUrl;
    }

    /**
     * Takes the first entry of the list from getClickUrls, which is read from "cs". If that entry
     * is empty, mainImage stays empty and the lookup repeats.
     */
    public String getMainImage() {
        if (TextUtils.isEmpty(this.mainImage)) {
            final List<String> images = getClickUrls();
            if (images != null && !images.isEmpty()) {
                this.mainImage = images.get(0);
            }
        }
        return this.mainImage;
    }

    /**
     * Copies every "cs" entry, empty ones included, into a fresh list. If "cs" is missing, the
     * field stays null and null is returned. A list that comes out empty is rebuilt on the next
     * call.
     */
    public List<String> getClickUrls() {
        if (this.clickUrls == null || this.clickUrls.isEmpty()) {
            try {
                JSONArray clicks = this.json.optJSONArray("cs");
                if (clicks != null) {
                    this.clickUrls = new ArrayList<>();
                    for (int i = 0; i < clicks.length(); i++) {
                        this.clickUrls.add(clicks.optString(i));
                    }
                }
            } catch (Exception e) {
            }
        }
        return this.clickUrls;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(this.appKey)) {
            try {
                this.appKey = this.json.optString("ak");
            } catch (Exception e) {
            }
        }
        return this.appKey;
    }

    /**
     * Reads "vh" and uses "mh" only when "vh" is missing or not numeric; a present "vh" of 0 gives
     * 0. For {"mh":720} the result is 720. The fallback is evaluated on every call even when "vh"
     * exists.
     */
    public int getHeight() {
        if (this.height <= 0) {
            try {
                this.height = this.json.optInt("vh", this.json.optInt("mh"));
            } catch (Exception e) {
            }
        }
        return this.height;
    }

    /**
     * Same rule as getHeight, with "vw" first and "mw" as the fallback.
     */
    public int getWidth() {
        if (this.width <= 0) {
            try {
                this.width = this.json.optInt("vw", this.json.optInt("mw"));
            } catch (Exception e) {
            }
        }
        return this.width;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(this.title)) {
            try {
                this.title = this.json.optString("ti");
            } catch (Exception e) {
            }
        }
        return this.title;
    }

    /**
     * videoCover starts as null, which TextUtils.isEmpty treats as empty, so the first call reads
     * "vc".
     */
    public String getVideoCover() {
        if (TextUtils.isEmpty(this.videoCover)) {
            try {
                this.videoCover = this.json.optString("vc");
            } catch (Exception e) {
            }
        }
        return this.videoCover;
    }

    /**
     * Returns null when the key is missing or is not an array, or when reading any element throws;
     * the catch then discards the URLs gathered so far. Otherwise it returns the non-empty entries
     * after macro expansion, which may be an empty list.
     */
    public final List<String> parseUrls(String key) {
        try {
            JSONArray array = this.json.optJSONArray(key);
            if (array != null) {
                List<String> tracking = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String url = array.getString(i);
                    if (!TextUtils.isEmpty(url)) {
                        tracking.add(replaceMacros(url));
                    }
                }
                return tracking;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Replaces __MTS__ with the current epoch time in milliseconds and __TS__ with whole seconds;
     * the two values are read separately. At 1700000000123 ms they become "1700000000123" and
     * "1700000000". It then replaces __XPRICE__ with the result of SdkUtils.encryptAes on the
     * price string and a constant key. Finally it replaces each key of macros literally.
     */
    public final String replaceMacros(final String src) {
        String url = src.replace("__MTS__", System.currentTimeMillis() + "");
        url = url.replace("__TS__", (System.currentTimeMillis() / 1000) + "");
        url = url.replace("__XPRICE__", SdkUtils.encryptAes(price + "", "PRICE_KEY_16BYTE"));

        // HashMap iteration order is unspecified, so if one macro's value contains another macro's
        // key, the outcome depends on that order.
        for (final String key : this.macros.keySet()) {
            String value = this.macros.get(key);
            if (value != null) {
                url = url.replace(key, value);
            }
        }
        return  url;
    }

    public final List<String> appendTrackingUrls(List<String> defaultList, final String type) {
        try {
            // On the first call, caches each "t" element whose own "t" string is non-empty and
            // whose "tus" is an array. The type maps to its non-empty URLs, and no macros are
            // expanded here. A later element with the same type replaces an earlier one. The map
            // is assigned before the loop, so if an exception is swallowed partway, the partial
            // map stays and is not rebuilt.
            if (this.trackingUrlMap == null) {
                this.trackingUrlMap = new HashMap<>();
                final JSONArray tracking = this.json.optJSONArray("t");
                if (tracking != null) {
                    for (int i = 0; i < tracking.length(); i++) {
                        final JSONObject obj = tracking.getJSONObject(i);
                        if (obj != null) {
                            String track = obj.optString("t");
                            JSONArray urls = obj.optJSONArray("tus");
                            if (!TextUtils.isEmpty(track) && urls != null) {
                                final List<String> list = new ArrayList<>();
                                for (int j = 0; j < urls.length(); j++) {
                                    String url = urls.optString(j);
                                    if (!TextUtils.isEmpty(url)) {
                                        list.add(url);
                                    }
                                }

                                this.trackingUrlMap.put(track, list);
                            }
                        }
                    }
                }
            }

            // The cached list for the type is appended to defaultList.
            List<String> urls = this.trackingUrlMap.get(type);
            if (urls != null) {
                // With no defaultList, the cached list itself is returned, so a caller that adds
                // to it changes what later calls for this type see.
                if (defaultList == null) {
                    defaultList = urls;
                } else {
                    defaultList.addAll(urls);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return  defaultList;
    }

}
