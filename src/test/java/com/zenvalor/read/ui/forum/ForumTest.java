/*
 * Exercises the forum screens under Robolectric on a 400x2000dp screen. The tall screen keeps many
 * rows of each RecyclerView attached, which matters because rows are found only among a list's
 * current child views. Every test starts signed in with one number. The tests then cover the feed,
 * a dynamic's detail page and its reply sheet, publishing, the user's own dynamics tab, and the
 * question-reply sheet. Each checks both the text on screen and the requests the server recorded.
 * Views are located by walking the view tree recursively and matching visible text, and typed
 * input always goes through whatever input dialog was opened last.
 */
package com.zenvalor.read.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.module.square.bean.QuestionCBean;
import com.zenvalor.module.square.bean.SquareHeadInfo;
import com.zenvalor.module.square.fragment.QuestionReplyFragment;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity;
import com.zenvalor.read.http.api.GetCodeApi;
import com.zenvalor.read.ui.forum.activity.DynamicDetailsActivity;
import com.zenvalor.read.ui.forum.activity.ForumActivity;
import com.zenvalor.read.ui.forum.activity.ReleaseDynamicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** The forum against the stand-in server: the feed, a dynamic's detail, publishing, Q&A replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ForumTest {

    /**
     * Each test instance holds this server; assertions filter its recorded requests by path.
     */
    private final StubServer server = TestHost.server();

    /**
     * Runs before each test, so all tests act as the same signed-in user.
     */
    @Before
    public void signIn() {
        String mobile = "13800000015";
        TestHost.signIn(mobile);
    }

    /**
     * Appends the text of every visible TextView under v, depth first in child order. A view that
     * is not VISIBLE is skipped together with its whole subtree, so text inside hidden layouts
     * never appears in the list.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns a new list; for a hidden root the list is empty.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    /** The visible view under root showing exactly this text. */
    private static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text equality, so a TextView that only contains the text, or starts with it, does
        // not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of the list) that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only the attached child views are scanned. A row that is not laid out returns null even
        // when the adapter holds its item, and the returned view is the row itself, not the
        // matching TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types the text into the input dialog that is showing and sends it. */
    private static void send(String text) {
        // Takes the latest dialog as the input dialog, so the click just before must be the one
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The first EditText found depth first is used as the input field.
        EditText edit = find(root, EditText.class);
        edit.setText(text);
        // The send button is found by its exact label from the app's string resources.
        textView(root, RuntimeEnvironment.getApplication().getString(R.string.base2_input_send)).performClick();
    }

    /**
     * Depth-first search for the first view of the given type, with the root itself checked first.
     * Unlike textView, it does not skip hidden views.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedListsTheDynamicsAndALikeRaisesAndLowersTheCount() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.commonRecycleView);
        String text = "周末的书单已经排满了，有一起读的吗？";
        // The feed loads from the server after setup, so the row is waited for before any lookup.
        TestHost.waitFor("the feed", () -> row(list, text) != null);
        assertTrue(texts(list).contains("今天读完了一本好书，推荐给大家。"));
        // the banner above the feed shows the server's two banners for it (pictures the server serves)
        com.youth.banner.Banner<?, ?> banner = activity.findViewById(R.id.bookCaseBanner);
        TestHost.waitFor("the banners", () -> banner.getRealCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView like = row(list, text).findViewById(R.id.tvLike);
        // Before any like, the button shows the praise label instead of a count.
        assertEquals(activity.getString(R.string.common_praise), like.getText().toString());

        like.performClick();
        // The row is looked up again inside the wait, because the list can rebind or replace its
        // row views when the item changes.
        TestHost.waitFor("the like", () -> "1".equals(((TextView) row(list, text).findViewById(R.id.tvLike)).getText().toString()));
        // A liked button is shown in the selected state.
        assertTrue(row(list, text).findViewById(R.id.tvLike).isSelected());
        row(list, text).findViewById(R.id.tvLike).performClick();
        TestHost.waitFor("the unlike", () -> activity.getString(R.string.common_praise)
                .equals(((TextView) row(list, text).findViewById(R.id.tvLike)).getText().toString()));
        // Two clicks on the same row must send a like and then an unlike, recorded in request
        // order as giveALikeType 1 and 2.
        assertEquals(Arrays.asList("1", "2"), server.requests().stream().filter(r -> r.path.equals("dynamic/fabulous"))
                .map(r -> r.params.get("giveALikeType")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void anotherUsersDynamicIsReportedWithTheChosenReason() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.commonRecycleView);
        String text = "今天读完了一本好书，推荐给大家。";
        TestHost.waitFor("the feed", () -> row(list, text) != null);
        // The row's more button opens a menu. The menu, and later the reason list, each appear as
        // the latest dialog, which is why each is waited for before use.
        row(list, text).findViewById(R.id.commentMore).performClick();
        TestHost.waitFor("the menu", () -> ShadowDialog.getLatestDialog() != null
                && textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.common_report)) != null);
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.common_report)).performClick();
        TestHost.waitFor("the reasons", () -> textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "人身攻击") != null);
        // The report sheet's root is kept once the reasons show, so the submit button is found in
        // the same dialog as the chosen reason.
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        textView(report, "人身攻击").performClick();
        report.findViewById(R.id.tv_report_submit).performClick();
        TestHost.waitFor("the report", () -> activity.getString(R.string.forum_report_done).equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded report request is checked: type 7, business id 1, and the chosen
        // reason as its option text.
        java.util.Map<String, String> sent = server.requests().stream().filter(r -> r.path.equals("v2/common/report"))
                .findFirst().get().params;
        assertEquals("7", sent.get("reportType"));
        assertEquals("1", sent.get("busId"));
        assertEquals("人身攻击", sent.get("reportOption"));
    }

    @Test
    public void detailShowsTheDynamicTakesACommentAReplyInTheSheetAndDeletesOwnComment() {
        // Opened from the feed, as a user does.
        ForumActivity feed = Robolectric.buildActivity(ForumActivity.class).setup().get();
        RecyclerView rows = feed.findViewById(R.id.commonRecycleView);
        TestHost.waitFor("the feed", () -> row(rows, "周末的书单已经排满了，有一起读的吗？") != null);
        row(rows, "周末的书单已经排满了，有一起读的吗？").performClick();
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        TestHost.waitFor("the detail page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Built from the intent the feed started, so the detail page gets the extras a real launch
        // passes.
        DynamicDetailsActivity activity = Robolectric.buildActivity(DynamicDetailsActivity.class, started[0]).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestHost.waitFor("the comments", () -> row(list, "算我一个！") != null);
        assertEquals("周末的书单已经排满了，有一起读的吗？", ((TextView) activity.findViewById(R.id.tvCounter)).getText().toString());

        // Tapping the comment bar opens the input dialog that send fills and submits.
        activity.findViewById(R.id.llEtComment).performClick();
        send("写得真好");
        TestHost.waitFor("the new comment", () -> row(list, "写得真好") != null);

        // The existing comment's all-replies label shows its reply count after a middle dot, here
        // 1.
        textView(row(list, "算我一个！"), activity.getString(R.string.common_all_reply) + " · 1").performClick();
        // The reply sheet is found by its fragment tag. Its view exists only after the fragment is
        // shown, so the wait checks the fragment, then its view, then the loaded reply, each check
        // guarding the next against null.
        TestHost.waitFor("the reply sheet", () -> activity.getSupportFragmentManager().findFragmentByTag("replyFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("replyFragment").getView() != null
                && texts(activity.getSupportFragmentManager().findFragmentByTag("replyFragment").getView()).contains("欢迎欢迎"));
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("replyFragment").getView();
        sheet.findViewById(R.id.llEtComment).performClick();
        send("我也来");
        // The sheet view kept from before is checked again, so the new reply must appear in the
        // same sheet.
        TestHost.waitFor("the reply in the sheet", () -> texts(sheet).contains("我也来"));
        // The sheet also shows the comment being replied to.
        assertTrue(texts(sheet).contains("算我一个！"));

        // Deleting one's own comment goes through its more button and the confirm label in the
        // latest dialog. The wait then needs the delete request sent, that comment gone, and the
        // other comment still listed.
        row(list, "写得真好").findViewById(R.id.commentMore).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.common_confirm)).performClick();
        TestHost.waitFor("the comment gone", () -> server.requests().stream().anyMatch(r -> r.path.equals("dynamic/commentDel"))
                && row(list, "写得真好") == null && row(list, "算我一个！") != null);
    }

    @Test
    public void publishedDynamicHeadsTheFeedWithItsPicturesAndAnEmptyOneIsRefused() throws IOException {
        // Camera and image-reading permissions are granted first, so picking pictures does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ReleaseDynamicActivity activity = TestHost.open("/forum_/release_dynamic", ReleaseDynamicActivity.class);
        activity.findViewById(R.id.tv_right).performClick();
        // Publishing with an empty title is refused with a hint toast, and no publish request is
        // sent.
        assertEquals(activity.getString(R.string.share_you_mood_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("dynamic/publish")));

        // Two small temporary files serve as the pictures. Their paths are handed to
        // PictureSelector.setGallery before the add button is tapped.
        File first = File.createTempFile("pick", ".png");
        File second = File.createTempFile("pick", ".png");
        Files.write(first.toPath(), new byte[] {1, 2, 3});
        Files.write(second.toPath(), new byte[] {4, 5, 6});
        PictureSelector.setGallery(Arrays.asList(first.getPath(), second.getPath()));
        RecyclerView images = activity.findViewById(R.id.rvImage);
        // With no pictures the grid holds one item, the add button. After the pick it holds three
        // items, and the counter reads 2 of 9.
        TestHost.waitFor("the add button", () -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        TestHost.waitFor("the picked images", () -> images.getChildCount() == 3);
        assertEquals("2/9", ((TextView) activity.findViewById(R.id.tvImageCount)).getText().toString());

        ((EditText) activity.findViewById(R.id.etTitle)).setText("新书上架，先睹为快");
        activity.findViewById(R.id.tv_right).performClick();
        // The activity finishing marks a completed publish.
        TestHost.waitFor("the publish", activity::isFinishing);
        String sent = server.requests().stream().filter(r -> r.path.equals("dynamic/publish")).findFirst().get().params.get("image");
        // The image parameter is a comma-separated list with one entry for each picked picture, so
        // two pictures give two parts.
        assertEquals(2, sent.split(",").length);

        // A fresh feed must list the new dynamic as its first row, with both pictures in the row's
        // nested list.
        ForumActivity feed = Robolectric.buildActivity(ForumActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.commonRecycleView);
        TestHost.waitFor("the feed", () -> list.getChildCount() > 0 && textView(list.getChildAt(0), "新书上架，先睹为快") != null);
        RecyclerView pictures = list.getChildAt(0).findViewById(R.id.rvImages);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void ownDynamicsTabListsWhatYouPublished() {
        // Publishes a text-only dynamic first, so the user page has something under its dynamics
        // tab.
        ReleaseDynamicActivity release = TestHost.open("/forum_/release_dynamic", ReleaseDynamicActivity.class);
        ((EditText) release.findViewById(R.id.etTitle)).setText("今晚读到凌晨两点");
        release.findViewById(R.id.tv_right).performClick();
        TestHost.waitFor("the publish", release::isFinishing);

        // The user page is reached through its route with the signed-in user's id. Its intent is
        // then taken from the shadow application and used to build the activity.
        ARouter.getInstance().build("/model_user_setting/interactive_comments")
                .withLong("userId", UserSession.getInstance().getUserInfoId())
                .navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        TestHost.waitFor("the user page", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        InteractiveCommentsActivity page = Robolectric.buildActivity(InteractiveCommentsActivity.class, started[0]).setup().get();
        // The tabs come from the server, so the 动态 tab is found by name and its index used instead
        // of a fixed position.
        TestHost.waitFor("the tabs", () -> page.tabBeans.stream().anyMatch(t -> "动态".equals(t.name)));
        int tab = page.tabBeans.indexOf(page.tabBeans.stream().filter(t -> "动态".equals(t.name)).findFirst().get());
        // Switches without smooth scrolling, so that page is selected at once.
        page.viewPager.setCurrentItem(tab, false);
        TestHost.waitFor("my dynamic", () -> texts(page.viewPager).contains("今晚读到凌晨两点"));
    }

    @Test
    public void questionReplySheetListsTheRepliesAndShowsANewOne() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        // The reply sheet is created directly, with its arguments set by hand: the answer under
        // body, a user id, and an ID of 30.
        QuestionReplyFragment sheet = new QuestionReplyFragment();
        QuestionCBean answer = new QuestionCBean("看完第一部，结局是什么意思？", "2026-12-15 10:30", 0, 201, 0, 0, 0, 0, 0, 0,
                20001L, new SquareHeadInfo("林间书客", "林间书客"), new SquareHeadInfo(), null, null, 0, 2);
        Bundle args = new Bundle();
        args.putSerializable("body", answer);
        args.putLong("userId", 20001L);
        args.putInt("ID", 30);
        sheet.setArguments(args);
        // Shown through the feed activity's fragment manager; its view is created later, so the
        // wait checks it for null first.
        sheet.show(activity.getSupportFragmentManager(), "questionReply");
        // The replies load from the server after the view exists; the answer's own text is shown
        // in the same sheet.
        TestHost.waitFor("the replies", () -> sheet.getView() != null && texts(sheet.getView()).contains("第二部里有交代。"));
        List<String> shown = texts(sheet.getView());
        assertTrue(shown.contains("我也想知道结局。"));
        assertTrue(shown.contains("看完第一部，结局是什么意思？"));

        // The reply layout's id comes from the square module's resources. Tapping it opens the
        // input dialog that send uses.
        sheet.getView().findViewById(com.zenvalor.module.square.R.id.replyLayout).performClick();
        send("同问");
        TestHost.waitFor("the new reply", () -> texts(sheet.getView()).contains("同问"));
    }
}
