/*
 * Covers the login page against the stub server: phone-and-code sign-in from the mine tab, a
 * missing agreement tick and a refused code, WeChat sign-in that first asks for a phone to bind,
 * and the one-key page that hands over to the phone page. Every test starts with visitor(), and
 * askCode and signInWithCode drive the page's own fields and buttons, reading the SMS code from
 * the stub and typing it in. texts collects the shown texts under a view, used to find the account
 * name on the mine tab.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.widget.layout.SettingBar;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import stubserver.StubServer;

/** Signing in on the login page: by phone and code, refused, and through WeChat with a phone to bind. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final StubServer server = TestHost.server();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts a visitor session and waits until its id equals the stub's visitor id; later checks
     * compare against that id to tell a real sign-in apart.
     */
    private void visitor() {
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
    }

    /** Types the number, ticks the agreement and asks for the code; the page turns to code entry. */
    private static void askCode(LoginActivity login, String phone, boolean tick) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        // Without the tick, cv_code is still clicked, so a test can check the refusal.
        if (tick) {
            login.findViewById(R.id.acceptTv).performClick();
        }
        login.findViewById(R.id.cv_code).performClick();
    }

    private void signInWithCode(LoginActivity login, String phone, boolean tick) {
        askCode(login, phone, tick);
        // No submit button is clicked after the code is typed; the test waits for the page to
        // finish on its own.
        TestHost.waitFor("the code page", () -> login.findViewById(R.id.ll_getcode).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_safe_code)).setText(server.smsCode(phone));
        TestHost.waitFor("the login to finish", login::isFinishing);
        // A finished login page must hand back login_success true in its result intent.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login_success", false));
    }

    @Test
    public void phoneLoginFromTheMineTabShowsTheAccountAndItsPushSwitches() {
        visitor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("router", "/home/page_mine")).setup();
        HomeActivity home = controller.get();
        // The test waits until no fragment tagged ColdSplash remains before touching the mine tab.
        TestHost.waitFor("the splash ad to go", () -> home.getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        // The route opened the home screen on page_mine, so the current pager item's fragment view
        // is the mine tab.
        View mine = home.fragmentPagerAdapter.getItem(home.viewPager.getCurrentItem()).getView();
        mine.findViewById(R.id.login).performClick();
        Intent[] started = new Intent[1];
        // Each poll consumes the next started intent until one names LoginActivity as its
        // component.
        TestHost.waitFor("the login page", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();

        signInWithCode(login, "13800000001", true);
        long id = UserSession.getInstance().getUserInfoId();
        assertTrue(id != server.visitorUserId());
        assertFalse(UserSession.getInstance().isGuest());

        // The home activity is paused and resumed before the mine tab must show 书友 plus the new
        // id, e.g. 书友123 for id 123.
        controller.pause().resume();
        TestHost.waitFor("the account on the mine tab", () -> texts(mine).contains("书友" + id));

        PushSettingActivity push = TestHost.open("/model_user_setting/push_setting", PushSettingActivity.class);
        RecyclerView list = push.findViewById(R.id.recycler_view);
        // Row 2 being laid out means at least three switches are shown; row 0's title is then
        // checked.
        TestHost.waitFor("the push switches", () -> list.getLayoutManager().findViewByPosition(2) != null);
        assertEquals("书架更新提醒", ((SettingBar) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.setting_title)).getLeftView().getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessageThenTheRightOneSignsInAndNoTickSendsNoCode() {
        visitor();
        LoginActivity login = TestHost.open("/model_login/Login", LoginActivity.class);
        askCode(login, "13800000002", false);
        shadowOf(Looper.getMainLooper()).idle();
        // With no tick, the toast asks for the privacy agreement and the request log must hold no
        // sendSms call for this number.
        assertEquals("请勾选隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("userInfo/ApiSendSms/sendSms")
                && "13800000002".equals(r.params.get("userMobile"))));

        askCode(login, "13800000002", true);
        TestHost.waitFor("the code page", () -> login.findViewById(R.id.ll_getcode).getVisibility() == View.VISIBLE);
        // The wrong code is whichever of 0000 and 1111 differs from the sent one: if the server
        // sent 0000, 1111 is typed.
        String wrong = server.smsCode("13800000002").equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.et_safe_code)).setText(wrong);
        // String.valueOf turns a missing toast text into "null", so startsWith cannot throw before
        // a toast appears.
        TestHost.waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码错误"));
        assertFalse(login.isFinishing());
        // After the refusal the session must still hold the visitor id.
        assertEquals(server.visitorUserId(), UserSession.getInstance().getUserInfoId());

        // The code that was sent still signs in after the mistyped one.
        ((EditText) login.findViewById(R.id.et_safe_code)).setText(server.smsCode("13800000002"));
        TestHost.waitFor("the login to finish", login::isFinishing);
        assertTrue(UserSession.getInstance().getUserInfoId() != server.visitorUserId());
    }

    @Test
    public void aNewWechatAccountBindsAPhoneThenSignsInDirectly() {
        visitor();
        LoginActivity first = TestHost.open("/model_login/Login", LoginActivity.class);
        first.findViewById(R.id.acceptTv).performClick();
        first.findViewById(R.id.iv_login_wechat).performClick();
        // ll_wx hides once the server asks for a phone to bind, and the toast says so.
        TestHost.waitFor("the bind request", () -> first.findViewById(R.id.ll_wx).getVisibility() == View.GONE);
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());

        // The agreement was ticked for WeChat and is hidden now.
        signInWithCode(first, "13800000003", false);
        // bound is the account the WeChat identity was tied to; the second WeChat login must
        // return the same id without any code.
        long bound = UserSession.getInstance().getUserInfoId();

        // A new visitor session replaces the bound account, so the second login starts from a
        // visitor as the first did.
        visitor();
        LoginActivity again = TestHost.open("/model_login/Login", LoginActivity.class);
        again.findViewById(R.id.acceptTv).performClick();
        again.findViewById(R.id.iv_login_wechat).performClick();
        TestHost.waitFor("the WeChat login", again::isFinishing);
        assertEquals(bound, UserSession.getInstance().getUserInfoId());
    }

    @Test
    public void oneKeyLoginFallsBackToThePhonePage() {
        visitor();
        GyLoginActivity oneKey = TestHost.open("/model_login/Login_gy", GyLoginActivity.class);
        // The one-key page finishes at once and starts the phone login page in its place.
        assertTrue(oneKey.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(oneKey).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the view tree depth first, keeping the text of each TextView that is shown, edit
     * fields and buttons included since they extend TextView; isShown checks ancestors, so
     * children of a hidden group are left out.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
