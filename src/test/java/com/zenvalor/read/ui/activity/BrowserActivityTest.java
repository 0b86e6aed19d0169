/*
 * Checks that two callers open the shared browser page at the stub server's pages: the level
 * centre's rules button after a phone sign-in, and the first agreement link on the login page
 * after a visitor login. openedPage takes the next started activity, builds the browser from it
 * and returns the URL its web view last loaded. fetch then downloads that URL to confirm the
 * server serves the expected text. Only the loaded address and the served body are compared.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;
import com.zenvalor.read.web.BrowserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import stubserver.StubServer;

/** The common web page as its callers open it: the level centre's rules and the login page's agreement. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private final StubServer server = TestHost.server();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The web page the last start opened, and the URL its WebView loaded. */
    private static String openedPage() {
        Intent[] started = new Intent[1];
        TestHost.waitFor("the web page", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, started[0]).setup().get();
        // The URL comes from the browser view's shadow, which records each load.
        return shadowOf((BrowserView) page.findViewById(R.id.browser_view)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws IOException {
        // Reads the whole body as UTF-8, and try-with-resources closes the stream even when
        // reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void levelCentreRulesOpenTheServersRulesPage() throws IOException {
        String mobile = "13800000011";
        // Requests an SMS code from the stub. The listener is empty because the code is read back
        // from the server, not from the reply.
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new GetCodeApi().setUserMobile(mobile))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
        TestHost.waitFor("the code", () -> server.smsCode(mobile) != null);
        // Logs in with type 1, the phone number and the code the stub issued, then waits until the
        // session is no longer a guest.
        UserApi.login(app, "1", mobile, server.smsCode(mobile), null, "1", null, null);
        TestHost.waitFor("the sign-in", () -> !UserSession.getInstance().isGuest());
        LevelCenterActivity level = TestHost.open("/home/page_level_center", LevelCenterActivity.class);
        // The rules sit behind the level centre's right-hand title button.
        level.findViewById(R.id.tv_right).performClick();

        String url = openedPage();
        assertEquals(server.url() + "ss-web-app/dj-rule", url);
        assertTrue(fetch(url).contains("成长值达到要求即可升级"));
    }

    @Test
    public void loginAgreementLinkOpensTheAgreementPage() throws IOException {
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        LoginActivity login = TestHost.open("/model_login/Login", LoginActivity.class);
        TextView accept = login.findViewById(R.id.acceptTv);
        // The acceptance text must carry exactly two clickable spans. The first one is tapped and
        // must lead to the user agreement page.
        ClickableSpan[] links = ((Spanned) accept.getText()).getSpans(0, accept.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(accept);

        String url = openedPage();
        assertEquals(server.url() + "user_agreement.html", url);
        assertTrue(fetch(url).contains("用户协议"));
    }
}
