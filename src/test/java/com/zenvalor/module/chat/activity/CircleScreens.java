package com.zenvalor.module.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatHotRcAdapter;
import com.zenvalor.module.chat.bean.GroupBean;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.UserApi;
import app.user.AppActivityHolder;
import app.user.UserSession;
import stubserver.StubServer;

/**
 * What the circles' tests share: signing in as the app does, opening routes with extras, reading
 * what a screen shows. Each job is its own test class, so each runs in a fresh app (the app keeps
 * its open screens in a static holder made once per app).
 */
public final class CircleScreens {

    private CircleScreens() {
    }

    /** Signs in by phone and code, as LevelCenterActivityTest does. */
    public static void signIn(StubServer server, String mobile) {
        // the app's start (the splash) makes the holder of the open screens before any screen opens
        AppActivityHolder.getInstance();
        TestHost.signIn(mobile);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the view is on screen as a person sees it: laid out, shown, and inside the window. */
    static View shown(View v) {
        Rect r = new Rect();
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        TestHost.waitFor(name + " on screen",
                () -> v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        return v;
    }

    /** Taps the view as a person would: it must show at a size a finger can hit (24dp or more). */
    static void tap(View v) {
        shown(v);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        float min = 24 * v.getResources().getDisplayMetrics().density;
        assertTrue("too small to tap: " + r, r.width() >= min && r.height() >= min);
        v.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static long requests(StubServer server, String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The activity the app started last, created as Android would. */
    static <T extends Activity> T started(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestHost.waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> ownedNames(ChatHomeActivity home) {
        List<String> names = new ArrayList<>();
        if (home.findViewById(R.id.collMyGroupView).getVisibility() == View.VISIBLE) {
            ChatHotRcAdapter strip = (ChatHotRcAdapter) ((RecyclerView) home.findViewById(R.id.rvHotRecommend)).getAdapter();
            for (GroupBean circle : strip.getData()) {
                names.add(circle.name);
            }
        }
        return names;
    }

    static List<String> memberNames(RecyclerView members) {
        List<String> names = new ArrayList<>();
        for (com.zenvalor.module.chat.bean.GroupMemberBean member
                : ((com.zenvalor.module.chat.adapter.ChatDetailsGroupMemberAdapter) members.getAdapter()).getData()) {
            names.add(member.nickName);
        }
        return names;
    }

    /** Opens the route with one int extra, as the app does. */
    static <T extends Activity> T open(String route, Class<T> type, String key, int value) {
        ARouter.getInstance().build(route).withInt(key, value).navigation(RuntimeEnvironment.getApplication());
        return started(type);
    }

    /** Taps the row of the showing dialog that reads the text. */
    static void tapInDialog(String text) {
        TestHost.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in the dialog", row != null);
        row.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
