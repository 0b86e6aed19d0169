/*
 * Keeps the user's profile, device ids and preference values behind a lazily created singleton
 * backed by PrefsManager. Most getters read prefs on each call with a default; user info, oaid,
 * reason channel and agent name are cached in fields and written through by their setters, while
 * readTime, loginEnabled and guestMode live only in memory. getUserDetailsVo, getUserInfoVo and
 * getRecommendUser never return null, and missing ids give -9 or an empty string. Per-user keys
 * append the numeric user id to a base key.
 */
package app.user;

import android.text.TextUtils;

import com.zenvalor.base.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

import util.PrefsManager;

public class UserSession {

    /**
     * Static, so shared by every instance and set by setOaid; when empty, getOaid falls back to
     * prefs.
     */
    public static volatile String oaid = "";

    /**
     * Static cache of the stored user: filled from prefs on first read, replaced by setUserInfo.
     * Once set, prefs changes made elsewhere are not seen.
     */
    public static volatile UserInfo userInfo;

    public static final String INVENTED_LOGIN_KEY = "isInventedLogin";
    public static final String TYPE_CODE_9 = "9";
    public static final String TYPE_CODE_4 = "4";
    /**
     * Returned as the id when no info vo exists; per-user keys written while signed out therefore
     * end in -9.
     */
    public static final long NO_USER_ID = -9L;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile UserSession instance;
    /**
     * In memory only, true at each start; isShowAd returns this same field.
     */
    public boolean loginEnabled = true;

    /**
     * Empty means not loaded; the getters then read prefs.
     */
    public String reasonChannel = "";
    public String reasonAgentName = "";

    public long readTime = 0;

    public static UserSession getInstance() {
        // The outer check skips locking once created; the inner one stops two threads that both
        // saw null from each building one.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        // The prefs fallback is not cached back, so only setOaid fills the field.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return PrefsManager.getInstance().getString("oaid", "");
    }

    public String getAndroidId() {
        return PrefsManager.getInstance().getString("androidID", "");
    }

    /**
     * 书架展示样式
     */
    public Integer getBookListStyle() {
        return PrefsManager.getInstance().getInteger("isBookListStyle");
    }

    /**
     * 绑定用户id
     */
    public long getBindUserId2() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserInfoVo() == null) {
            return NO_USER_ID;
        }
        return userInfo.getUserInfoVo().getBindUserId();
    }

    public int getGenderType() {
        if (getUserDetailsVo() == null) {
            return 0;
        }
        return getUserDetailsVo().getGenderType();
    }

    public boolean isFirstReadExit() {
        return PrefsManager.getInstance().getBoolean("first_read_exit", true);
    }

    /**
     * 获取IMEI
     */
    public String getImei() {
        return PrefsManager.getInstance().getString("imei", "");
    }

    /**
     * 读取与当前用户id绑定的标记
     */
    public boolean getUserFlag(String key) {
        // Key is the base key plus the user id: "guide" with id 42 reads "guide42", signed out
        // "guide-9"; missing keys give false.
        return PrefsManager.getInstance().getBoolean(key + getInstance().getUserInfoId(), false);
    }

    public String getMac() {
        return PrefsManager.getInstance().getString("mac", "");
    }

    public String getOldUserId() {
        return PrefsManager.getInstance().getString("old_userId", "");
    }

    public String getDeviceToken() {
        return PrefsManager.getInstance().getString("deviceToken", "");
    }

    public String getReasonAgentName() {
        // An empty stored value makes every call read prefs again.
        if (TextUtils.isEmpty(reasonAgentName)) {
            reasonAgentName = PrefsManager.getInstance().getValue("reason_agent_name");
        }
        return reasonAgentName;
    }

    public List<String> getSearchHistoryList() {
        return loadSearchHistory();
    }

    public String getReasonChannel() {
        if (TextUtils.isEmpty(reasonChannel)) {
            reasonChannel = PrefsManager.getInstance().getValue("reason_channel");
        }
        return reasonChannel;
    }

    public UserInfo.RecommendUser getRecommendUser() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            // A fresh empty bean stands in for null; changes to it are not stored.
            return new UserInfo.RecommendUser();
        } else {
            return userInfo.getRecommendUser() == null ? new UserInfo.RecommendUser() : userInfo.getRecommendUser();
        }
    }

    public long getReadTime() {
        return readTime;
    }

    public String getStringValue(String key) {
        return PrefsManager.getInstance().getValue(key);
    }

    public int getAddBookToShelf() {
        return PrefsManager.getInstance().getInteger("add_book_to_shelf");
    }

    public String getUa() {
        return PrefsManager.getInstance().getString("ua", "");
    }

    public Float getSpeed() {
        return PrefsManager.getInstance().getFloat("speed", 1.0f);
    }

    public String getShowRecommendDialog() {
        return PrefsManager.getInstance().getValue("isShowRecommendBookDialog" + getInstance().getUserInfoId());
    }

    public String getStartPlayTime() {
        return PrefsManager.getInstance().getString("start_play_time", "");
    }

    public String getThirdPartyId() {
        return PrefsManager.getInstance().getString("thirdPartyId", "");
    }

    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserDetailsVo() == null) {
            return "";
        } else {
            // Id turned into a string; empty when details are missing.
            return userInfo.getUserDetailsVo().getId() + "";
        }
    }

    public UserInfo.UserDetailsVoBean getUserDetailsVo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return new UserInfo.UserDetailsVoBean();
        } else {
            return userInfo.getUserDetailsVo() == null ? new UserInfo.UserDetailsVoBean()
                    : userInfo.getUserDetailsVo();
        }
    }

    public long getUserInfoId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserInfoVo() == null) {
            return NO_USER_ID;
        }
        return userInfo.getUserInfoVo().getId();
    }

    public UserInfo.UserInfoVoBean getUserInfoVo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return new UserInfo.UserInfoVoBean();
        } else {
            return userInfo.getUserInfoVo() == null ? new UserInfo.UserInfoVoBean() : userInfo.getUserInfoVo();
        }
    }

    public UserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        // If prefs hold no user, the field stays null and the next call reads prefs again.
        userInfo = PrefsManager.getInstance().getObject("userInfo", UserInfo.class);
        return userInfo;
    }

    public String getLoginToken() {
        return PrefsManager.getInstance().getValue("com.shuru.read.login");
    }

    public String getToken() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getTokenV2();
        }
        return "";
    }

    /**
     * 存储androidId
     */
    public void setAndroidId(String androidID) {
        PrefsManager.getInstance().putString("androidID", androidID);
    }

    public boolean checkAndUpdateOldUserId() {
        boolean isSameUserId;
        String s = getOldUserId();
        // Example: stored "" and current id 42 differ, so "42" is stored and false returned; the
        // next call returns true.
        String userId = getUserInfoId() + "";
        isSameUserId = s.equals(userId);
        if (!isSameUserId) {
            PrefsManager.getInstance().putString("old_userId", getUserInfoId() + "");
        }

        return isSameUserId;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isUserAgree() {
        return PrefsManager.getInstance().getBoolean("user_agree", false);
    }

    public boolean isBookFirstLoad() {
        return PrefsManager.getInstance().getBoolean("bookisFirstLoad", true);
    }

    public boolean isFirstLoad() {
        return PrefsManager.getInstance().getBoolean("isFirstLoad", true);
    }

    public boolean isNoLogin() {
        return getUserInfoVo().isNoLogin();
    }

    /** The user type the ad server's strategy request carries: 1 for a VIP user, 0 otherwise. */
    public int getUserType() {
        return isVip() ? 1 : 0;
    }

    public boolean isVip() {
        UserInfo userInfo = getUserInfo();
        // Only vipLevel exactly 1 counts; getVipLevel2 returns the raw level.
        return userInfo != null && userInfo.getUserDetailsVo() != null
                && userInfo.getUserDetailsVo().getVipLevel() == 1;
    }

    public boolean isLoggedIn() {
        // Login depends only on the stored token, the key getLoginToken reads, not on user info.
        String token = PrefsManager.getInstance().getValue("com.shuru.read.login");
        return !TextUtils.isEmpty(token);
    }

    public boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    /**
     * In memory, false by default, consulted only while getUserInfo is null.
     */
    private boolean guestMode;

    /**
     * A guest is a user the server made without a login (the info bean's noLogin flag).
     */
    public boolean isGuest() {
        // With stored info, guestMode is ignored and the info vo's noLogin flag decides.
        return getUserInfo() == null ? guestMode : isNoLogin();
    }

    /**
     * Marks the session as a guest's while no user info is stored yet (a guest login in flight);
     * once user info is stored, its noLogin flag decides.
     */
    public void setGuestMode(boolean guest) {
        this.guestMode = guest;
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public void setUserAgree(boolean isAgree) {
        PrefsManager.getInstance().putBoolean("user_agree", isAgree);
    }

    /**
     * 存储IMEI
     */
    public void setImei(String imei) {
        PrefsManager.getInstance().putString("imei", imei);
    }

    public void setBookFirstLoad(boolean isFirstLoad) {
        PrefsManager.getInstance().putBoolean("bookisFirstLoad", isFirstLoad);
    }

    /**
     * 设置书架展示样式
     */
    public void setBookListStyle(int style) {
        PrefsManager.getInstance().putInt("isBookListStyle", style);
    }

    public void setFirstLoad(boolean isFirstLoad) {
        PrefsManager.getInstance().putBoolean("isFirstLoad", isFirstLoad);
    }

    /**
     * 是否虚拟登录用户
     */
    public void setInventedLogin(boolean isInventedLogin) {
        PrefsManager.getInstance().putBoolean(INVENTED_LOGIN_KEY, isInventedLogin);
    }

    public boolean isInventedLogin() {
        return PrefsManager.getInstance().getBoolean(INVENTED_LOGIN_KEY, false);
    }

    /** Whether ads show: the ad switch that the ad strategy server turns off. */
    public boolean isShowAd() {
        // Returns the same field as isLoginEnabled.
        return loginEnabled;
    }

    public void setUserFlag(String key, boolean isTrue) {
        PrefsManager.getInstance().putBoolean(key + getInstance().getUserInfoId(), isTrue);
    }

    public void setMac(String mac) {
        PrefsManager.getInstance().putString("mac", mac);
    }

    public void setOaid(String oaid) {
        // Assigns the static field, so every instance sees the new value.
        this.oaid = oaid;
        PrefsManager.getInstance().putString("oaid", oaid);
    }

    public void setDeviceToken(String token) {
        PrefsManager.getInstance().putString("deviceToken", token);
    }

    public void setReasonAgentName(String reasonAgentName) {
        this.reasonAgentName = reasonAgentName;
        PrefsManager.getInstance().putString("reason_agent_name", reasonAgentName);
    }

    public void setReasonChannel(String reasonChannel) {
        this.reasonChannel = reasonChannel;
        PrefsManager.getInstance().putString("reason_channel", reasonChannel);
    }

    /**
     * 保存List
     */
    public void saveList(List<String> datas, String key) {
        // Null removes the key; an empty list stores "", which loadSearchHistory reads back as an
        // empty list.
        if (null == datas) {
            PrefsManager.getInstance().remove(key);
            return;
        }
        StringBuffer foo = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            // Each item gets a trailing comma: [a, b] becomes "a,b,"; an item containing a comma
            // reads back as several.
            foo.append(datas.get(i) + ",");
        }
        PrefsManager.getInstance().putString(key, foo.toString());
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setStringValue(String key, String value) {
        PrefsManager.getInstance().putString(key, value);
    }

    public void setAddBookToShelf(int addBookToShelf) {
        PrefsManager.getInstance().putInt("add_book_to_shelf", addBookToShelf);
    }

    public void setStartPlayTime(String time) {
        PrefsManager.getInstance().putString("start_play_time", time);
    }

    public void setShowRecommendDialog(String isShow) {
        PrefsManager.getInstance().putString("isShowRecommendBookDialog" + getInstance().getUserInfoId(), isShow);
    }

    public void setSpeed(Float speed) {
        PrefsManager.getInstance().putFloat("speed", speed);
    }

    public void setThirdPartyId(String id) {
        PrefsManager.getInstance().putString("thirdPartyId", id);
    }

    public void setFirstReadExit(boolean first_read_exit) {
        PrefsManager.getInstance().putBoolean("first_read_exit", first_read_exit);
    }

    public void setLoginToken(String token) {
        PrefsManager.getInstance().putString("com.shuru.read.login", token);
    }

    public List<String> loadSearchHistory() {
        // Reads only "search_history", so history round-trips only when saveList used that key.
        String search_history = PrefsManager.getInstance().getValue("search_history");
        if (TextUtils.isEmpty(search_history)) {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        // split drops trailing empty strings, so "a,b," gives [a, b], while "a,,b" keeps an empty
        // middle item.
        String[] search_historys = search_history.split(",");
        for (int i = 0; i < search_historys.length; i++) {
            result.add(search_historys[i]);
        }
        return result;
    }

    /**
     * 获取vip权益标签
     */
    public List<String> getVipTips() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return new ArrayList<>();
        }
        UserInfo.UserDetailsVoBean userDetailsVoBean = userInfo.getUserDetailsVo();
        if (userDetailsVoBean == null || userDetailsVoBean.getVipTipsCode() == null) {
            return new ArrayList<>();
        }
        return userDetailsVoBean.getVipTipsCode();
    }

    public int getVipLevel2() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.getUserDetailsVo() != null) {
            return userInfo.getUserDetailsVo().getVipLevel();
        }
        return 0;
    }

    public void setUa(String ua) {
        PrefsManager.getInstance().putString("ua", ua);
    }

    public void setUserInfo(UserInfo userInfo2) {
        // Cache and prefs change together, so getUserInfo returns the new user without reading
        // prefs.
        this.userInfo = userInfo2;
        PrefsManager.getInstance().putObject("userInfo", userInfo2);
    }

    /** True until the install's channel attribution has been asked for once. */
    public boolean isNeedChannelInfo() {
        return PrefsManager.getInstance().getBoolean("need_channel_info", true);
    }

    public void setNeedChannelInfo(boolean need) {
        PrefsManager.getInstance().putBoolean("need_channel_info", need);
    }

    /** The day (yyyy-MM-dd) the video ad configuration was last fetched. */
    public void setVideoConfigDate(String date) {
        PrefsManager.getInstance().putString("video_config_date", date);
    }
}
