/*
 * Drives the reader activity under Robolectric against the stub server. Each test starts the
 * reader from the intent the navigator fires, then waits on view text or on recorded requests,
 * because chapters and requests complete asynchronously. The first test logs in as a visitor and
 * reads book 102's first chapter. It then steps to the next chapter, picks the fifth from the
 * catalog dialog, and checks that the history list puts the book first. The second test signs in
 * and follows the chapter-end tip button into the tip ranking, which must name the book.
 */
package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.UserReadHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import api.UserApi;
import callback.HttpCallback;
import app.user.UserSession;
import device.DeviceInfo;
import io.legado.app.R;
import io.legado.app.ui.activity.BookRewardListActivity;
import stubserver.StubServer;
import util.ReaderNavigator;

/**
 * Reading a book: its first chapter, the next one, a chapter picked from the catalog, the read
 * history; the chapter end's tip button.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookActivityTest {

    /**
     * The app's requests are read from this server's log to check what the reader reported.
     */
    private final StubServer server = TestHost.server();

    @Test
    public void readsOnThroughNextAndTheCatalogIntoTheHistory() {
        Application app = RuntimeEnvironment.getApplication();
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        // Later requests carry the session's user id, so nothing proceeds until the visitor login
        // has given it one above 0.
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() > 0);

        // The shelf opens a book through the navigator.
        ReaderNavigator.openBook(app, "102", "书架");
        // openBook only fires an intent. Building the activity from the next started intent runs
        // the reader, and setup takes it through create, start and resume.
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = reader.findViewById(R.id.tv_read_chapter_title);
        TextView content = reader.findViewById(R.id.tv_read_chapter_content);
        // The chapter arrives asynchronously, so the title is polled before the content is read.
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(title.getText()));
        assertEquals("老街的石板路被雨水洗得发亮。", content.getText().toString());

        reader.findViewById(R.id.tv_read_next).performClick();
        TestHost.waitFor("chapter 2", () -> "第二章 邻居".contentEquals(title.getText()));

        reader.findViewById(R.id.tv_read_catalog).performClick();
        // The catalog opens as an AlertDialog, taken here as the latest dialog shown.
        ListView catalog = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals(6, catalog.getAdapter().getCount());
        // Positions count from 0, so position 4 of the 6 rows is the fifth chapter.
        catalog.performItemClick(null, 4, 4);
        TestHost.waitFor("chapter 5", () -> "第五章 灯会".contentEquals(title.getText()));
        assertEquals("正月十五，老街挂满了灯笼。", content.getText().toString());

        // Waiting for the history write for chapter 2005 makes the list requested next already
        // hold it.
        TestHost.waitFor("the history entry", () -> server.requests().stream().anyMatch(r ->
                r.path.equals("userInfo/userHistory/add") && "2005".equals(r.params.get("chapterId"))));
        // The history tab's own request now lists the book first.
        List<UserReadHistoryInfo> history = new ArrayList<>();
        // The callback fills the list only on success, so a failed request leaves it empty.
        HttpApi.with(ApplicationLifecycle.getInstance()).url("userInfo/userHistory/list")
                .param("userId", UserSession.getInstance().getUserInfoId()).param("page", 1).param("limit", 30)
                .request(new HttpCallback<HttpData<List<UserReadHistoryInfo>>>() {
                    @Override
                    public void onSucceed(HttpData<List<UserReadHistoryInfo>> data) {
                        history.addAll(data.getData());
                    }
                });
        TestHost.waitFor("the history", () -> !history.isEmpty());
        assertEquals(102, history.get(0).getBookId());
    }

    @Test
    public void theChapterEndsTipButtonOpensTheBooksTipRanking() {
        TestHost.signIn("13800000241");
        Application app = RuntimeEnvironment.getApplication();
        ReaderNavigator.openBook(app, "102", "书架");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = reader.findViewById(R.id.tv_read_chapter_title);
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(title.getText()));

        reader.findViewById(R.id.chapter_reward).performClick();
        // The ranking starts after the tap is handled. Its intent is peeked for until present, and
        // only then taken off the queue to build the activity.
        TestHost.waitFor("the tip ranking", () -> shadowOf(app).peekNextStartedActivity() != null);
        BookRewardListActivity ranking = Robolectric.buildActivity(BookRewardListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("城南旧事簿", ((TextView) ranking.findViewById(R.id.tv_reward_book)).getText().toString());
    }
}
