/*
 * Exercises account pages opened by route through TestHost against the shared server: the
 * step-by-step unregister flow, a hot splash over that flow, the camera relay activity, and
 * invitation-code entry. Sign-ins go through TestHost.signIn, and the session supplies the account
 * id. Pages react to server answers on the main looper, so each step waits with TestHost.waitFor
 * before the next click. The server is a static singleton that lasts the whole run, and each test
 * signs in with its own phone number, so the tests' accounts stay apart.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;
import com.zenvalor.read.ui.fragment.splash.SplashFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** The account pages a signed-in user opens from the settings and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private final StubServer server = TestHost.server();

    /** Signs in by phone and code as the login page does; answers the account's id. */
    private long signIn(String mobile) {
        TestHost.signIn(mobile);
        // TestHost.signIn returns only after the session carries this number, so the id read here
        // belongs to the account just signed in.
        return UserSession.getInstance().getUserInfoId();
    }

    @Test
    public void unregisterStepsEndLoggedOutAndTheNumberMakesANewAccount() {
        long id = signIn("13800000021");
        UnregistActivity page = TestHost.open("/model_user_setting/unregistActivity", UnregistActivity.class);
        // Each step appears as a new fragment; waiting for its button ensures the view exists
        // before it is clicked.
        TestHost.waitFor("the first step", () -> page.findViewById(R.id.btn_unregist_next) != null);
        page.findViewById(R.id.btn_unregist_next).performClick();
        TestHost.waitFor("the phone step", () -> page.findViewById(R.id.btn_unregist_code) != null);
        page.findViewById(R.id.btn_unregist_code).performClick();
        // The server keeps the code it "sent" to each number. Reading it back and typing it in
        // does what a user with the SMS would do.
        TestHost.waitFor("the write-off code", () -> server.smsCode("13800000021") != null);
        ((EditText) page.findViewById(R.id.et_unregist_code)).setText(server.smsCode("13800000021"));
        page.findViewById(R.id.btn_unregist_confirm).performClick();

        // The flow ends by finishing the page; the session checks after this rely on that point.
        TestHost.waitFor("the page to close", page::isFinishing);
        assertTrue(UserSession.getInstance().isNotLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        // Signing in again with the same number must yield a different account id, which shows the
        // old account was removed rather than restored.
        assertNotEquals(id, signIn("13800000021"));
    }

    @Test
    public void theHotSplashEndingOverTheUnregisterPageLeavesTheUserOnTheirStep() {
        signIn("13800000023");
        UnregistActivity page = TestHost.open("/model_user_setting/unregistActivity", UnregistActivity.class);
        TestHost.waitFor("the first step", () -> page.findViewById(R.id.btn_unregist_next) != null);
        page.findViewById(R.id.btn_unregist_next).performClick();
        TestHost.waitFor("the phone step", () -> page.findViewById(R.id.btn_unregist_code) != null);
        FragmentManager steps = page.getSupportFragmentManager();
        // The back-stack depth before the splash; the splash must neither add nor pop step
        // entries.
        int entries = steps.getBackStackEntryCount();

        // Back from the background: the hot splash shows over the page, as the app starts it.
        SplashFragment.start(page, false);
        // Idling commits the fragment transaction that SplashFragment.start posted, so the tag
        // lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(steps.findFragmentByTag("HotSplash"));
        TestHost.waitFor("the splash to end", () -> steps.findFragmentByTag("HotSplash") == null);

        // The user is still on the phone step.
        assertEquals(entries, steps.getBackStackEntryCount());
        // The fragment in the container still carries the phone step's tag, so the splash replaced
        // nothing there.
        assertEquals("unregisPhoneFragment", steps.findFragmentById(R.id.container).getTag());
    }

    @Test
    public void theCameraRelayHandsBackThePictureTheCameraWrote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera and storage permissions are granted up front, so the flow reaches the capture
        // intent without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera app that takes the capture intent.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering this resolver makes the package manager find an activity for the capture
        // intent; otherwise no camera would resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);

        // As on a device, the public camera folder lies inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The host only launches the relay for a result; no URL extra is needed here.
        BrowserActivity host = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        File[] taken = new File[1];
        CameraActivity.start(host, new CameraActivity.OnCameraListener() {
            @Override
            public void onSuccess(File file) {
                taken[0] = file;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        // CameraActivity.start launches the relay for a result, and the relay's intent carries the
        // target file under FILE_KEY.
        Intent relay = shadowOf(host).getNextStartedActivityForResult().intent;
        CameraActivity cameraRelay = Robolectric.buildActivity(CameraActivity.class, relay).setup().get();
        Intent asked = shadowOf(cameraRelay).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        File file = (File) relay.getSerializableExtra(CameraActivity.FILE_KEY);
        // The test plays the camera app by writing bytes into the file named in the relay's
        // intent.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The result carries null data, so the relay has to rely on the file rather than on the
        // result intent.
        shadowOf(cameraRelay).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(cameraRelay.isFinishing());

        // The host gets the relay's result only when it is passed by hand, and the listener must
        // then receive the same file.
        shadowOf(host).receiveResult(relay, shadowOf(cameraRelay).getResultCode(), null);
        assertEquals(file, taken[0]);
    }

    @Test
    public void anInvitationCodeIsAcceptedOnceAndAnUnknownOneIsRefused() {
        signIn("13800000022");
        // "ZV" followed by the visitor account's id gives a code that names an existing account
        // other than the one signed in.
        String code = "ZV" + server.visitorUserId();
        ActivityInputInvitationCode page = TestHost.open("/model_user_setting/input_invitation_code", ActivityInputInvitationCode.class);
        ((EditText) page.findViewById(R.id.input_code)).setText(code);
        page.findViewById(R.id.submit_button).performClick();
        TestHost.waitFor("the code to be taken", page::isFinishing);
        // A success both finishes the page and toasts the success string.
        assertEquals(page.getString(R.string.mine_invitation_code_successfully), ShadowToast.getTextOfLatestToast());

        ActivityInputInvitationCode again = TestHost.open("/model_user_setting/input_invitation_code", ActivityInputInvitationCode.class);
        ((EditText) again.findViewById(R.id.input_code)).setText(code);
        again.findViewById(R.id.submit_button).performClick();
        // The same code a second time gets the server's refusal toast instead of finishing the
        // page.
        TestHost.waitFor("the refusal", () -> "已填写过邀请码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) again.findViewById(R.id.input_code)).setText("ZV1");
        again.findViewById(R.id.submit_button).performClick();
        TestHost.waitFor("the unknown code's refusal", () -> "邀请码不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Both refusals leave the page open for another try.
        assertTrue(!again.isFinishing());
    }
}
