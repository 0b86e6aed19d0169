package api;

import android.content.Context;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.http.api.LoginV2Api;
import com.zenvalor.read.http.api.UserInfoApi;

import app.user.UserSession;
import okhttp3.Call;

/**
 * The session's calls to the server: log in (type "3" is a visitor login by device id), and fetch
 * the user's info for the stored token. What they get is kept in {@link UserSession}; the listener,
 * which may be null, hears the user info and then its end, once, whatever the result.
 */
public final class UserApi {

    private UserApi() {
    }

    public static void login(Context context, String type, String userMobile, String verifyCode,
                             String thirdPartyId, String thirdPartyName, String oaid,
                             IHttpListener<HttpData<UserInfo>> listener) {
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new LoginV2Api().setType(type).setUserMobile(userMobile).setVerifyCode(verifyCode)
                        .setThirdPartyId(thirdPartyId).setThirdPartyName(thirdPartyName).setOaid(oaid)
                        .setProductType(2))
                .request(new OnHttpListener<HttpData<String>>() {
                    private boolean handedOn;

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            UserSession.getInstance().setLoginToken(result.getData());
                            handedOn = true;
                            refreshUserInfo(listener);
                        } else if (listener != null) {
                            listener.onFail(new IllegalStateException(result != null ? result.getMessage() : "login rejected"));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // After a login that gave a token, the user-info request ends for both.
                        if (!handedOn && listener != null) {
                            listener.onEnd(call);
                        }
                    }
                });
    }

    /** Enters with the stored token: its user info is fetched and kept. */
    public static void enter(IHttpListener<? super HttpData<UserInfo>> listener) {
        refreshUserInfo(listener);
    }

    public static void refreshUserInfo(IHttpListener<? super HttpData<UserInfo>> listener) {
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UserInfoApi().setToken(UserSession.getInstance().getLoginToken()))
                .request(new OnHttpListener<HttpData<UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfo> result) {
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            UserSession.getInstance().setUserInfo(result.getData());
                        }
                        if (listener != null) {
                            listener.onSucceed(result);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (listener != null) {
                            listener.onEnd(call);
                        }
                    }
                });
    }

    /** Tells the server the app has started; type 1 is a cold start from the launcher. */
    public static void reportStart(int type) {
        com.zenvalor.lib.http.model.http.HttpApi.with(ApplicationLifecycle.getInstance())
                .api(app.api.ApiEndpoints.URL_APP_START_STATUS)
                .param("type", type)
                .param("deviceId", UserSession.getInstance().getOaid())
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /** Keeps how this session logged in, for the login screens that read it back. */
    public static void setLoginType(int type) {
        util.PrefsManager.getInstance().putInt("login_type", type);
    }

    /** Claims the VIP a pop-up offered, by its key; the server decides whether it is given. */
    public static void receiveVip(String vipKey, long bookId) {
        com.zenvalor.lib.http.model.http.HttpApi.with(ApplicationLifecycle.getInstance())
                .api(app.api.ApiEndpoints.URL_RECEIVE_VIP)
                .param("vipKey", vipKey)
                .param("bookId", bookId)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        refreshUserInfo(null);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
}
