/*
 * Phone-number and WeChat sign-in screen. In the phone flow, an 11-character number lights up the
 * code card, and tapping it or the countdown posts GetCodeApi. On success the phone entry is
 * swapped for the code layout, and completing the digits in safeCodeView posts LoginV2Api, handled
 * by PhoneLoginCallback. In the WeChat flow, ThirdPartyLogin.login delivers its result through
 * onActivityResult to onLoginSuccess, which posts LoginV2Api with the openId, handled by
 * OpenIdLoginCallback. Both callbacks store the returned token and call fetchUserInfo, which saves
 * the user, sets the activity result and finishes; if the server asks for binding, openId and
 * loginType are kept so the next phone login is sent as a bind.
 */
package com.zenvalor.read.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.zenvalor.login.Platform;
import com.zenvalor.login.ThirdPartyCallback;
import com.zenvalor.login.ThirdPartyLogin;
import com.zenvalor.read.R;
import com.zenvalor.read.aop.Log;
import com.zenvalor.read.aop.SingleClick;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.read.http.api.GetCodeApi;
import com.zenvalor.read.http.api.LoginV2Api;
import com.zenvalor.read.http.api.UserInfoApi;
import com.zenvalor.lib.http.model.HttpData;
import app.user.UserSession;
import com.zenvalor.read.ui.view.PhoneCode;
import base.common.core.config.AppConfig;
import device.DeviceInfo;
import com.zenvalor.widget.view.CountdownView;

/**
 *    desc   : 登录界面
 */
@Route(path = "/model_login/Login")
public final class LoginActivity extends AppActivity implements ThirdPartyCallback.Listener {

    /**
     * Extra keys with the same strings that start() writes as literals.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_PASSWORD = "password";

    /**
     * Key of the boolean extra that sendLoginResult puts in the result Intent: true after user
     * info loads, false when a WeChat login hits a cancelled account.
     */
    public String loginSuccessKey = "login_success";
    /**
     * 登录类型
     */
    public static final String LOGIN_TYPE_PHONE = "1";
    /**
     * Sent by getLogin() as both type and third-party name whenever loginType is non-empty, which
     * only happens after OpenIdLoginCallback asked for phone binding; otherwise LOGIN_TYPE_PHONE
     * is sent.
     */
    public static final String LOGIN_TYPE_BIND = "4";
    public static final String CODE_TYPE_LOGIN = "2";
    /**
     * Passed by onLoginSuccess for WeChat; OpenIdLoginCallback copies it into loginType when
     * binding is required, which then switches the phone login to LOGIN_TYPE_BIND.
     */
    public static final String LOGIN_TYPE_THIRD_PARTY = "5";

    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        // A non-Activity context such as the Application has no task to launch into, so
        // startActivity needs FLAG_ACTIVITY_NEW_TASK there or it throws.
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

    public ViewGroup loginBodyLayout;
    public ViewGroup codeLayout;
    public EditText phoneInput;
    public TextView phoneLabel;
    public PhoneCode safeCodeView;
    public CardView codeCard;
    public View wechatLoginView;

    public View otherLoginLayout;
    public CountdownView countdownView;
    public TextView acceptTextView;
    /**
     * Flipped by each tap on acceptTextView; requestPhoneCode, both getLogin overloads and the
     * WeChat button all stop with a hint while it is false.
     */
    public boolean agreedPrivacy = false;

    public View wxLoginView;

    /**
     * Becomes true once the field holds 11 characters and gates the two code-request clicks;
     * requestPhoneCode re-checks the actual length, so a later shorter edit is still rejected
     * there with a shake.
     */
    public boolean phoneValid = false;

    public UserSession userManager;

    /**
     * Both stay null until OpenIdLoginCallback gets the binding response; from then on getLogin()
     * attaches this openId and sends the bind type.
     */
    public String openId;
    public String loginType;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        loginBodyLayout = findViewById(R.id.ll_login_body);
        codeLayout = findViewById(R.id.ll_getcode);
        phoneInput = findViewById(R.id.et_login_phone);
        phoneLabel = findViewById(R.id.tv_phone);
        safeCodeView = findViewById(R.id.et_safe_code);
        otherLoginLayout = findViewById(R.id.ll_login_other);
        wechatLoginView =  findViewById(R.id.iv_login_wechat);
        codeCard = findViewById(R.id.cv_code);
        countdownView = findViewById(R.id.cv_safe_countdown);
        acceptTextView = findViewById(R.id.acceptTv);
        wxLoginView = findViewById(R.id.ll_wx);
        userManager = UserSession.getInstance();
        // One onClick handles all four views, dispatching by identity.
        setOnClickListener(countdownView, wechatLoginView, acceptTextView, codeCard);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked, not the digits: exactly 11 characters paint the card
                // in the accent colour, any other length paints it grey.
                if (s.length() == 11) {
                    phoneValid = true;
                    codeCard.setCardBackgroundColor(Color.parseColor("#FFB700"));
                } else {
                    codeCard.setCardBackgroundColor(Color.parseColor("#EBEBEB"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        safeCodeView.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onComplete(String code) {
                // Fires once the PhoneCode view reports the code is complete, so the phone login
                // is sent without a separate submit button.
                getLogin();
            }
            @Override
            public void onInput() {

            }
        });
        //设置同意协议和隐私协议
        SpannableString privacy = new SpannableString(acceptTextView.getText().toString());
        // Characters 6–11 of the layout text open the user agreement and 13–18 the privacy
        // agreement. The offsets must match the string resource; text shorter than 19 characters
        // makes setSpan throw IndexOutOfBoundsException.
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.start(LoginActivity.this, AppConfig.getHost("https://agreement.example/") + "user_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除超链接的下划线
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.bg_yellow1));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.start(LoginActivity.this, AppConfig.getHost("https://agreement.example/") + "privacy_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.bg_yellow1));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // ClickableSpan only receives taps when LinkMovementMethod is set; the highlight colour is
        // the translucent grey shown while a link is pressed.
        acceptTextView.setMovementMethod(LinkMovementMethod.getInstance());
        acceptTextView.setHighlightColor(Color.parseColor("#36969696"));
        acceptTextView.setText(privacy);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginSuccess(Platform platform, ThirdPartyCallback.Result result) {
        // Only WECHAT results lead to a login request; other platforms are ignored silently.
        switch (platform) {
            case WECHAT:
                getLogin(LOGIN_TYPE_THIRD_PARTY, result.getOpenId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginError(Platform platform, Throwable t) {
        showMessage( "第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onLoginStart(Platform platform) {

    }

    @Override
    public void onLoginCancel(Platform platform) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result is forwarded to ThirdPartyLogin.handleResult so the SDK response
        // reaches onLoginSuccess, onLoginError and the other listener methods.
        super.onActivityResult(requestCode, resultCode, data);
        // 将回调结果交给第三方登录处理
        ThirdPartyLogin.handleResult(this, requestCode, resultCode, data);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The countdown and the code card lead to the same request, both only after the
        // 11-character check has passed once.
        if (view == countdownView) {
            if (!phoneValid) {
                return;
            }
            requestPhoneCode();
        }  else if (view == acceptTextView) {
            agreedPrivacy = !agreedPrivacy;
            // The leading check icon mirrors agreedPrivacy after every toggle.
            acceptTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(agreedPrivacy ? R.drawable.icon_select_on : R.drawable.icon_select_off),null,null,null);
        }else if (view == wechatLoginView) {
            // WeChat login is refused until the agreement is accepted, and again when WeChat is
            // not installed.
            if (!agreedPrivacy) {
                showMessage("请勾选隐私协议");
                return;
            }
            if (ThirdPartyLogin.isInstalled(this, Platform.WECHAT)) {
                ThirdPartyLogin.login(this, Platform.WECHAT, this);
            } else {
                showMessage("请安装微信后登录");
            }
        } else if (view == codeCard) {
            if (!phoneValid) {
                return;
            }
            requestPhoneCode();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求获取短信验证码
     */
    private void requestPhoneCode() {
        // The checks run in order: agreement first, then an exact 11-character length, which
        // shakes the field and shows a hint on mismatch.
        if (!agreedPrivacy) {
            showMessage("请勾选隐私协议");
            return;
        }
        if (phoneInput.getText().toString().length() != 11) {
            phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            showStringHint(R.string.common_phone_input_error);
            return;
        }
        // Asks the server for a 4-digit code for this number; a successful response hides the
        // phone body, shows the code layout with the number in the label, and starts the
        // countdown.
        EasyHttp.post(this)
                .api(new GetCodeApi()
                        .setUserMobile(phoneInput.getText().toString())
                        .setCodeLength(4)
                        .setProductType("2")
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        countdownView.start();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // For isRet false, only the cancelled-account message returns to phone
                        // entry; any other refusal leaves the layouts as they are with no hint.
                        if (data.isRet()) {
                            //验证码发送成功
                            showStringHint(R.string.common_code_send_hint);
                            //修改布局
                            loginBodyLayout.setVisibility(View.GONE);
                            codeLayout.setVisibility(View.VISIBLE);
                            phoneLabel.setText(
                                    new StringBuilder()
                                            .append("验证码已发送至")
                                            .append(phoneInput.getText().toString())
                                            .toString()
                            );
                            //开始读秒
                            countdownView.start();
                        } else if (data.getMsg().equals("该账号已被注销！")) {
                            loginBodyLayout.setVisibility(View.VISIBLE);
                            codeLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Log
    private void getLogin() {

        // Reached from onComplete, so the code is normally full; the empty check guards calls
        // before any code was entered.
        String code = safeCodeView.getPhoneCode();

        if (TextUtils.isEmpty(code)) {
            showMessage("请获取验证码后在登录");
            return;
        }
        if (!agreedPrivacy) {
            showMessage("请勾选隐私协议");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showStringHint(R.string.common_phone_input_hint);
            return;
        }
        // Both the type and third-party-name fields carry LOGIN_TYPE_BIND when a pending binding
        // openId exists, else LOGIN_TYPE_PHONE; with no binding the third-party id is sent as
        // null.
        EasyHttp.post(this)
                .api(new LoginV2Api()
                        .setUserMobile(phoneInput.getText().toString())
                        .setThirdPartyId(!TextUtils.isEmpty(openId) ? openId : null)
                        .setType(!TextUtils.isEmpty(loginType) ? LOGIN_TYPE_BIND : LOGIN_TYPE_PHONE)
                        .setAndroidId(DeviceInfo.getAndroidId(this))
                        .setDeviceType(DeviceInfo.getDeviceType())
                        .setImei(DeviceInfo.getDeviceId(this))
                        .setMac(DeviceInfo.getMacAddress(this))
                        .setOaid(DeviceInfo.getDeviceId(this))
                        .setThirdPartyName(!TextUtils.isEmpty(loginType) ? LOGIN_TYPE_BIND : LOGIN_TYPE_PHONE)
                        .setVerifyCode(code)
                        .setProductType(2)
                )
                .request(new PhoneLoginCallback(this, this));
    }

    @Log
    private void getLogin(String loginType, String openId) {
        // The WeChat path checks only the agreement; no phone number or code is needed, and the
        // openId alone identifies the user.
        if (!agreedPrivacy) {
            showMessage("请勾选隐私协议");
            return;
        }
        EasyHttp.post(this)
                .api(new LoginV2Api()
                        .setType(loginType)
                        .setThirdPartyId(openId)
                        .setAndroidId(DeviceInfo.getAndroidId(this))
                        .setDeviceType(DeviceInfo.getDeviceType())
                        .setImei(DeviceInfo.getDeviceId(this))
                        .setMac(DeviceInfo.getMacAddress(this))
                        .setOaid(DeviceInfo.getDeviceId(this))
                        .setThirdPartyName(loginType)
                        .setProductType(2)
                )
                .request(new OpenIdLoginCallback(this, this,openId,loginType));
    }

    /**
     * RESULT_OK is returned whether status is true or false, so the caller must read the
     * loginSuccessKey extra to know the outcome.
     */
    private void sendLoginResult(boolean status) {
        Intent data = new Intent();
        data.putExtra(loginSuccessKey, status);
        setResult(RESULT_OK, data);
    }

    /**
     * The login completes only when the response code is 0. Otherwise, or on failure, the activity
     * stays open even though the token was already stored by the calling callback.
     */
    private void fetchUserInfo(String token) {
        EasyHttp.post(this).api(new UserInfoApi().setToken(token))
                .request(new HttpCallback<HttpData<UserInfo>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<UserInfo> data) {
                        if (data.getCode() == 0) {
                            UserInfo userId = data.getData();
                            // The session flag is set and the user stored before the result is
                            // sent, so the caller sees a filled session once this activity
                            // finishes.
                            userManager.setInventedLogin(false);
                            userManager.setUserInfo(userId);
                            sendLoginResult(true);
                            finish();
                        }
                    }
                });
    }

    /**
     * A static nested class that reaches the activity through the explicit reference instead of an
     * implicit outer one.
     */
    public static class PhoneLoginCallback extends HttpCallback<HttpData<Object>> {
        public final LoginActivity activity;

        public PhoneLoginCallback(LoginActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
        }

        @Override
        public void onSucceed(HttpData<Object> data) {
            if (data.isRet()) {
                // On success the payload is the login token, cast to String; it is saved first,
                // then used to load the user profile.
                String userId = (String) data.getData();
                activity.userManager.setLoginToken(userId);
                activity.fetchUserInfo(userId);
            } else {
                // A message containing the cancelled-account text sends the user back to phone
                // entry; the server message and the change-number hint are shown in every refusal
                // case.
                if (data.getMsg().indexOf("该账号已被注销") != -1) {
                    activity.loginBodyLayout.setVisibility(View.VISIBLE);
                    activity.codeLayout.setVisibility(View.GONE);
                }
                activity.showMessage(data.getMsg() + "请更换手机号进行登录");
            }
        }
    }

    public static class OpenIdLoginCallback extends HttpCallback<HttpData<Object>> {
        public final LoginActivity activity;
        public final String openId;
        public final String loginType;

        public OpenIdLoginCallback(LoginActivity activity, OnHttpListener listener , String openId ,String loginType) {
            super(listener);
            this.activity = activity;
            this.openId = openId;
            this.loginType = loginType;
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
        }

        @Override
        public void onSucceed(HttpData<Object> data) {
            // Success here is judged by code 0 rather than isRet. For example, code 0 with token
            // "t" stores "t" and loads the user.
            if (data.getCode() == 0) {
                String userId = (String) data.getData();
                activity.userManager.setLoginToken(userId);
                activity.fetchUserInfo(userId);
            } else {
                // Code 110005 hides the agreement line and the WeChat area, and stores openId and
                // loginType in the activity. The next code-based login then binds this WeChat
                // account to the entered phone number. It returns before any other message is
                // shown.
                if (data.getCode() == 110005) {
                    activity.acceptTextView.setVisibility(View.GONE);
                    activity.wxLoginView.setVisibility(View.GONE);
                    activity.showMessage("请绑定手机号");
                    activity.openId = openId;
                    activity.loginType = loginType;
                    return;
                }
                // For a cancelled account, the result false is set and the screen closes, but the
                // message below is still shown.
                if (data.getMsg().indexOf("该账号已被注销") != -1) {
                    activity.sendLoginResult(false);
                    activity.finish();
                }
                activity.showMessage(data.getMsg() + "请更换手机号进行登录");
            }
        }
    }
}
