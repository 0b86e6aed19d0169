/*
 * Runs a one-tap carrier login through the GYManager authorization page. WeChat login and a switch
 * to phone login are added to that page as custom views. initView gets the shared UserSession,
 * registers this activity as the page listener and registers the custom views. It then builds the
 * theme and opens the auth page, or jumps to LoginActivity when the SDK has no valid pre-login
 * result. Carrier success flows through requestMobile, loginWithToken and onLoginTokenReady;
 * WeChat success flows through onLoginSuccess, getLogin, LoginCallback and onLoginTokenReady.
 * onLoginTokenReady stores the user, closes the auth page and returns RESULT_OK with a success
 * flag, while server-side rejections close the auth page and open LoginActivity.
 */
package com.zenvalor.read.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvalor.read.aop.Log;
import app.user.UserSession;
import util.ScreenUtils;
import device.DeviceInfo;
import app.reader.core.util.LoginThemeHelper;
import com.zenvalor.login.Platform;
import com.zenvalor.login.ThirdPartyCallback;
import com.zenvalor.login.ThirdPartyLogin;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.cta.AuthPageListener;
import com.g.gysdk.cta.ELoginThemeConfig;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.read.http.api.LoginV2Api;
import com.zenvalor.read.http.api.UserGetMobileApi;
import com.zenvalor.read.http.api.UserInfoApi;
import com.zenvalor.lib.http.model.HttpData;

import org.json.JSONObject;

@Route(path = "/model_login/Login_gy")
public final class GyLoginActivity extends AppActivity implements ThirdPartyCallback.Listener, AuthPageListener {

    /**
     * Extra keys written by start() for the phone and password passed to this screen.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";

    /**
     * Theme for the auth page. It is built in initView and cleared in onDestroy; eAccountLogin
     * does nothing when it is null.
     */
    public ELoginThemeConfig loginThemeConfig = null;
    
    /**
     * Values for LoginV2Api's type field: getLogin sends LOGIN_TYPE_WECHAT for WeChat, while
     * loginWithToken passes the literal "2".
     */
    public static final String LOGIN_TYPE_PHONE = "1";
    public static final String LOGIN_TYPE_OPEN_ID = "2";
    public static final String LOGIN_TYPE_WECHAT = "3";

    /**
     * Extra key under which putLoginSuccess returns its boolean in the result Intent.
     */
    public String loginSuccessKey = "login_success";
    public boolean loginInProgress = false;

    /**
     * Shared session set in initView. The HTTP callbacks write the login token and user info into
     * it, so they depend on initView having run first.
     */
    public UserSession presenter;

    private void adjustTopMargin(int marginDp){
    }

    /**
     * Builds two custom rows for the SDK's auth page, both 250 dp wide and centred horizontally:
     * one row of icon buttons placed 645 dp from the top, and one row of labels placed tvYMarginDp
     * from the top. Both rows are registered with GYManager, so they are drawn on the auth page
     * rather than in this activity's own layout. The two icons share one weighted 45 dp layout and
     * so split the row evenly.
     */
    private void addThirdLoginButtons(int tvYMarginDp){
        LinearLayout.LayoutParams lpLogin = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this, 45), ScreenUtils.dp2px(this, 45));
        lpLogin.weight = 1;
        ImageView vLogin = new ImageView(this);
        vLogin.setImageResource(R.drawable.icon_login_wechat);
        vLogin.setLayoutParams(lpLogin);
        vLogin.setOnClickListener(v -> {
            // WeChat login needs the auth page's privacy box ticked and WeChat installed. The
            // result arrives in onLoginSuccess.
            if (isPrivacyChecked()) {
                // If WeChat is not installed, a prompt is shown and the login is not started.
                boolean iExistWeChatEvent = ThirdPartyLogin.isInstalled(GyLoginActivity.this, Platform.WECHAT);
                if(!iExistWeChatEvent){
                    showMessage("请安装微信后登录");
                    return;
                }
                ThirdPartyLogin.login(
                        GyLoginActivity.this,
                        Platform.WECHAT,
                        GyLoginActivity.this
                );
            }else {
               showMessage("请勾选隐私协议" );
            }

        });

        ImageView vLogin2 = new ImageView(this);
        vLogin2.setImageResource(R.drawable.icon_login_phone);
        vLogin2.setLayoutParams(lpLogin);
        vLogin2.setOnClickListener(v -> {
            // Before finishing and opening LoginActivity, the auth page is closed and the pending
            // carrier login is cancelled, so the SDK page is not left on top of the phone login
            // screen.
            GYManager.getInstance().finishAuthActivity();
            GYManager.getInstance().cancelELogin();
            finish();
            Intent intent = new Intent(GyLoginActivity.this, LoginActivity.class);
            startActivity(intent);
        });


        LinearLayout vLoginLayout = new LinearLayout(this);
        vLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        vLoginLayout.setGravity(Gravity.BOTTOM);
        vLoginLayout.addView(vLogin);
        vLoginLayout.addView(vLogin2);
        RelativeLayout.LayoutParams vLoginLayoutLp = new RelativeLayout.LayoutParams(
                ScreenUtils.dp2px(this, 250),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        vLoginLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The icon row starts at 645 dp. With initView's 700 dp for the labels, the labels start
        // 55 dp down, which is 10 dp below the 45 dp icons.
        vLoginLayoutLp.setMargins(0,ScreenUtils.dp2px(this, 645) , 0, 0);

        vLoginLayout.setLayoutParams(vLoginLayoutLp);

        LinearLayout.LayoutParams lpLoginText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        lpLoginText.weight = 1;
        TextView vLoginText = new TextView(this);
        vLoginText.setText("微信登录");
        vLoginText.setGravity(Gravity.CENTER);
        vLoginText.setLayoutParams(lpLoginText);
        TextView vLoginText2 = new TextView(this);
        vLoginText2.setText("手机登录");
        vLoginText2.setGravity(Gravity.CENTER);
        vLoginText2.setLayoutParams(lpLoginText);


        LinearLayout vLoginTextLayout = new LinearLayout(this);
        vLoginTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        vLoginTextLayout.addView(vLoginText);
        vLoginTextLayout.addView(vLoginText2);

        RelativeLayout.LayoutParams vLoginTextLayoutLp = new RelativeLayout.LayoutParams(
                ScreenUtils.dp2px(this, 250),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        vLoginTextLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        vLoginTextLayoutLp.setMargins(0, ScreenUtils.dp2px(this, tvYMarginDp), 0, 0);

        vLoginTextLayout.setLayoutParams(vLoginTextLayoutLp);

        // The two string keys name each view config registered with GYManager.
        GYManager.getInstance().addRegisterViewConfig(
                "third_button",
                new AuthRegisterViewConfig.Builder()
                        .setView(vLoginLayout)
                        .setRootViewId(0).build()
        );

        GYManager.getInstance().addRegisterViewConfig(
                "thirdLogintest",
                new AuthRegisterViewConfig.Builder()
                        .setView(vLoginTextLayout)
                        .setRootViewId(0).build()
        );
    }

    /**
     * Opens the carrier auth page with the given theme. A null config returns without showing
     * anything and without finishing.
     */
    private void eAccountLogin(ELoginThemeConfig config) {

        if (config == null) {
            return;
        }

        // 显示授权页
        GYManager.getInstance().eAccountLogin(config, new GyCallBack() {

            /**
             * 用户登录失败回调
             * @param result {@link GYResponse}
             */
            @Override
            public void onFailed(GYResponse result) {
                // 结束授权页并关闭当前页面
                GYManager.getInstance().finishAuthActivity();
                GYManager.getInstance().cancelELogin();
                finish();
            }

            /**
             * 用户登录成功回调，使用gyuid和token请求手机号
             */

            @Override
            public void onSuccess(GYResponse result) {
                try {
                    // The SDK's success message is a JSON string whose data object carries the
                    // carrier token. That token and the gyuid go to the server to resolve the
                    // phone number. A parse or key error is only printed, and the auth page stays
                    // open with no further step.
                    JSONObject jsonObject = new JSONObject(result.getMsg()).getJSONObject("data");
                    String token = jsonObject.getString("token");
                    long expiredTime = jsonObject.getLong("expiredTime");
                    requestMobile(result.getGyuid(), token);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onAuthActivityCreate(Activity activity) {

    }

    @Override
    public void onAuthWebActivityCreate(Activity activity) {

    }
    /**
     * Reads the auth page's privacy checkbox state as held by GYManager; the WeChat button refuses
     * to start without it.
     */
    private boolean isPrivacyChecked() {
        if (GYManager.getInstance().isPrivacyChecked()) {
            return true;
        }
        return false;
    }
    @Override
    public void onLoginButtonClick() {

    }

    @Override
    public void onPrivacyClick(String log, String title) {

    }

    @Override
    public void onPrivacyCheckBoxClick(boolean isChecked) {

    }

    /*************关于三方登录的实现***********/
    @Override
    public void onLoginStart(Platform authPlatform) {
 
    }

    @Override
    public void onLoginError(Platform authPlatform, Throwable e1) {
    }

    @Override
    public void onLoginCancel(Platform authPlatform) {
    }


    @Override
    public void onLoginSuccess(Platform authPlatform, ThirdPartyCallback.Result result) {
        // Only WECHAT is handled: its open id is sent as the third-party id with type "3". Any
        // other platform is ignored.
        switch (authPlatform) {
            case WECHAT: {
                String wechatCode = result.getOpenId();
                getLogin(LOGIN_TYPE_WECHAT, wechatCode);
                break;
            }
        }
    }
    
    /**
     * Marks the result RESULT_OK with the login_success flag so a caller that started this screen
     * for a result can tell login finished. Only onLoginTokenReady calls it, always with true.
     */
    private void putLoginSuccess(boolean success) {
        Intent intent = new Intent();
        intent.putExtra(loginSuccessKey, success);
        setResult(RESULT_OK, intent);
    }

    /**
     * Asks the server to turn the gyuid and carrier token into a phone number. Only code 0
     * continues, to loginWithToken. Any other code, or onFail (which defers to HttpCallback's
     * default), leaves the auth page as it is.
     */
    private void requestMobile(String gyuid, String token) {
        ((PostRequest)EasyHttp.post(this).api(new UserGetMobileApi().setGyuid(gyuid).setToken(token)))
                .request(new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                if (result.getCode() == 0) {
                    String phone = (String)result.getData();
                    loginWithToken(phone);
                }
            }
        });
    }

    /**
     * Logs in by phone number with type "2" plus device identifiers. On code 0 the returned data
     * is the login token; it is stored in the session before the profile is fetched. Any other
     * code shows the server message, closes the auth page and moves to LoginActivity.
     */
    private void loginWithToken(String phone) {
        ((PostRequest)EasyHttp.post(this).api(new LoginV2Api().setUserMobile(phone).setType("2")
                .setAndroidId(DeviceInfo.getAndroidId(this)).setDeviceType(DeviceInfo.getDeviceType())
                .setImei(DeviceInfo.getDeviceId(this)).setMac(DeviceInfo.getMacAddress(this))
                .setOaid(DeviceInfo.getDeviceId(this)).setThirdPartyName("2").setProductType(2))).request(new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<Object> result) {
                if (result.getCode() == 0) {
                    String token = (String) result.getData();
                    presenter.setLoginToken(token);
                    onLoginTokenReady(token);
                } else {
                    showMessage(result.getMsg());
                    GYManager.getInstance().finishAuthActivity();
                    GYManager.getInstance().cancelELogin();
                    finish();
                    Intent intent = new Intent(GyLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the profile with the new token. On code 0 it clears the invented-login flag and
     * stores the UserInfo. It then closes the auth page, sets the success result and finishes. A
     * non-zero code changes nothing and leaves the screen open.
     */
    private void onLoginTokenReady(String token) {
        ((PostRequest)EasyHttp.post(this).api(new UserInfoApi().setToken(token))).request(new HttpCallback<HttpData<UserInfo>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
            @Override
            public void onSucceed(HttpData<UserInfo> result) {
                if (result.getCode() == 0) {
                    UserInfo userInfo = result.getData();
                    presenter.setInventedLogin(false);
                    presenter.setUserInfo(userInfo);
                    GYManager.getInstance().finishAuthActivity();
                    GYManager.getInstance().cancelELogin();
                    putLoginSuccess(true);
                    finish();
                }
            }

        });
    }

    /**
     * Launches this screen with phone and password extras. FLAG_ACTIVITY_NEW_TASK is added when
     * the context is not an Activity, since Android requires it when starting an activity from
     * such a context.
     */
    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, GyLoginActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_PASSWORD, password);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar().navigationBarColor(R.color.white);

    }

    @Override
    public int getLayoutId() {
        return R.layout.gy_activity;
    }

    @Override
    public void initView() {

        presenter = UserSession.getInstance();

        // The listener is set before the auth page opens so its events reach this activity.
        GYManager.getInstance().setAuthPageListener(this);
        adjustTopMargin(490);
        // Custom views are registered before eAccountLogin so they appear on the page it opens;
        // 700 dp puts the labels just under the icons at 645 dp.
        addThirdLoginButtons( 700);

        loginThemeConfig = LoginThemeHelper.createThemeConfig(this);
        if (loginThemeConfig != null) {
            // Only a valid pre-login result opens the one-tap page; otherwise this activity
            // finishes and the phone login screen opens instead.
            if (GYManager.getInstance().isPreLoginResultValid()) {
                eAccountLogin(loginThemeConfig);

            } else {
                finish();
                Intent intent = new Intent(GyLoginActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to ThirdPartyLogin so the WeChat login can deliver its callbacks.
        ThirdPartyLogin.handleResult(GyLoginActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出登录页时，置空loginThemeConfig
        loginThemeConfig = null;
    }

    /**
     * Third-party login: the type doubles as the third-party name, and targetId is sent as the
     * third-party id. The result goes to LoginCallback, with this activity also passed as the HTTP
     * owner.
     */
    @Log
    private void getLogin(String type, String targetId) {
        ((PostRequest)EasyHttp.post(this).api(new LoginV2Api().setType(type)
                .setThirdPartyId(targetId)
                .setAndroidId(DeviceInfo.getAndroidId(this))
                .setDeviceType(DeviceInfo.getDeviceType())
                .setImei(DeviceInfo.getDeviceId(this)).setMac(DeviceInfo.getMacAddress(this))
                .setOaid(DeviceInfo.getDeviceId(this)).setThirdPartyName(type).setProductType(2))).request(new LoginCallback(this, this));
    }

    /**
     * A static nested class that reaches the activity through an explicit field. Success is judged
     * by isRet() here, whereas the other callbacks in this class check code 0.
     */
    private final static class LoginCallback extends HttpCallback<HttpData<Object>> {

        private final GyLoginActivity activity;

        private LoginCallback(GyLoginActivity activity, OnHttpListener owner) {
            super(owner);

            this.activity = activity;

        }

        @Override
        public void onSucceed(HttpData<Object> result) {
            // On success the data is the login token, which follows the same path as carrier login
            // through onLoginTokenReady.
            if (result.isRet()) {
                String token = (String) result.getData();
                this.activity.presenter.setLoginToken(token);
                this.activity.onLoginTokenReady(token);
            } else if (result.getCode() == 110005) {
                this.activity.showMessage("请绑定手机号");
                GYManager.getInstance().finishAuthActivity();
                GYManager.getInstance().cancelELogin();
                activity.finish();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            } else if (result.getMsg().indexOf("该账号已被注销") != -1) {
                this.activity.showMessage(result.getMsg()  + "请更换手机号进行登录");
                GYManager.getInstance().finishAuthActivity();
                GYManager.getInstance().cancelELogin();
                activity.finish();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                return;
            }

        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
        }
    }
}
