/*
 * Plays book 102 aloud through PlayPageActivity and ListenBookService under Robolectric. The
 * reader is opened first as a visitor, then the player on the same book. The player's clicks only
 * queue service intents, so deliver hands each one to a single ServiceController-built service.
 * The engine is Robolectric's TextToSpeech, set on the service and reported as initialised by the
 * test. Playback state is read through ListenBookService.Companion. Where answers arrive on the
 * main looper, runUntil steps it one task at a time, and the sleep timer is driven by idling the
 * looper for minutes of shadow time.
 */
package io.legado.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.TestHost;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import io.legado.app.R;
import io.legado.app.service.ListenBookService;
import io.legado.app.ui.book.read.ReadBookActivity;
import util.ReaderNavigator;

/** Listening from the reader's chapter: play, pause and resume, a speed change, the sleep timer; a recommended book. */
@RunWith(RobolectricTestRunner.class)
public class PlayPageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created from the first delivered intent and then reused, so every later command reaches the
     * same service instance.
     */
    private ServiceController<ListenBookService> service;

    static {
        // Called once when the class loads, before any test; the returned server is not kept.
        TestHost.server();
    }

    /** Hands the commands the player sent to the service, as Android would. */
    private void deliver() {
        Intent intent;
        // Drains the started-service intents in order. The first creates the service, and each one
        // is passed to onStartCommand with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(ListenBookService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Runs the main looper's tasks one at a time (answers arrive on it) until the condition holds. */
    private void runUntil(String what, BooleanSupplier condition) {
        // Ten seconds of wall-clock time bound the wait, independent of the shadow clock; a
        // timeout fails the test with the description.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // With nothing queued, the thread sleeps 10 ms so work from other threads can post to
            // the looper. Otherwise exactly one task runs, so the condition is rechecked after
            // each task.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private void pick(int position) {
        // The option list of the latest dialog, which the click just before opened.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_play_dialog);
        // Passes no view and uses the position as both position and id. The command the choice
        // produces is then delivered to the service.
        list.performItemClick(null, position, position);
        deliver();
    }

    /** A visitor opens book 102 in the reader and waits for its chapter. */
    private ReadBookActivity openReader() {
        // Visitor login with this device's id; the wait accepts any positive user id.
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() > 0);
        ReaderNavigator.openBook(app, "102", "书架");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The reader is ready once the chapter title view has text.
        TestHost.waitFor("a chapter", () -> ((TextView) reader.findViewById(R.id.tv_read_chapter_title)).length() > 0);
        return reader;
    }

    /** Opens the player on book 102. */
    private PlayPageActivity openPlayer() {
        // The book as the server describes it (book detail).
        BookBean book = new Gson().fromJson("{\"bookId\":102,\"bookName\":\"城南旧事簿\",\"author\":\"林晚\","
                + "\"cover\":\"\",\"serialStatusName\":\"完结\",\"channelType\":2}", BookBean.class);
        // The route starts the player through the application, so the intent is read from the
        // shadow application and the activity is built from it.
        ARouter.getInstance().build("/reader_su/reader_play_page").withInt("refresh_play_page", 1)
                .withSerializable("book", book).navigation(app);
        Intent[] started = new Intent[1];
        TestHost.waitFor("the player", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PlayPageActivity.class, started[0]).setup().get();
    }

    @Test
    public void playsPausesResumesChangesSpeedAndStopsOnTheTimer() {
        ReadBookActivity reader = openReader();
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(((TextView) reader.findViewById(R.id.tv_read_chapter_title)).getText()));
        // Read on to chapter 2: listening starts there.
        reader.findViewById(R.id.tv_read_next).performClick();
        TestHost.waitFor("chapter 2", () -> "第二章 邻居".contentEquals(((TextView) reader.findViewById(R.id.tv_read_chapter_title)).getText()));

        PlayPageActivity player = openPlayer();
        TextView playing = player.findViewById(R.id.playing_tv);

        // Only asks the service to play; the service does not exist until deliver hands it this
        // intent.
        player.findViewById(R.id.play_img).performClick();
        deliver();
        // The engine: Robolectric's TextToSpeech, here one still reading its sentence (it reports no
        // sentence's end), whose init the test reports as the engine would.
        service.get().setTextToSpeech(new TextToSpeech(app, null));
        service.get().onInit(TextToSpeech.SUCCESS);
        String first = "隔壁的裁缝铺今天没有开门。";
        // The first sentence of chapter 2, where the reader was left, must be both spoken and
        // shown as the current text.
        runUntil("chapter 2 read", () -> ListenBookService.Companion.isPlays() && first.contentEquals(playing.getText()));
        assertEquals("play", ListenBookService.Companion.getPlayStatus());
        assertEquals(first, shadowOf(service.get().getTextToSpeech()).getLastSpokenText());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        player.findViewById(R.id.play_img).performClick();
        deliver();
        // The second press pauses: the paused flag is set and the playing flag cleared.
        assertTrue(ListenBookService.Companion.isPause());
        assertFalse(ListenBookService.Companion.isPlays());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        player.findViewById(R.id.play_img).performClick();
        deliver();
        // Resumed: the sentence the pause cut short is read again.
        assertEquals(List.of(first, first), shadowOf(service.get().getTextToSpeech()).getSpokenTextList());

        player.findViewById(R.id.speed_llt).performClick();
        // Position 4 of the speed list gives 1.5x; changing speed keeps playback going.
        pick(4);
        assertEquals(1.5f, ListenBookService.Companion.getMVoiceSpeed(), 0f);
        assertEquals("1.5倍速", ((TextView) player.findViewById(R.id.speed_tv)).getText().toString());
        assertTrue(ListenBookService.Companion.isPlays());

        player.findViewById(R.id.regular_time_llt).performClick();
        // Position 0 of the timer list sets 15 minutes, shown as 15:00.
        pick(0);
        assertEquals("15:00", ((TextView) player.findViewById(R.id.regular_tv)).getText().toString());
        // Idling the main looper moves the shadow clock. At 14 minutes playback still runs; after
        // 2 more, 16 in all, the timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(ListenBookService.Companion.isPlays());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // When the timer ends, the label goes back to its default, the service reports stop, and
        // the engine is stopped.
        assertEquals("定时", ((TextView) player.findViewById(R.id.regular_tv)).getText().toString());
        assertEquals("stop", ListenBookService.Companion.getPlayStatus());
        assertFalse(ListenBookService.Companion.isPlays());
        assertTrue(shadowOf(service.get().getTextToSpeech()).isStopped());
    }

    @Test
    public void aRecommendedBookPlaysFromItsFirstChapter() {
        openReader();
        PlayPageActivity player = openPlayer();

        // The user taps the first book under "猜你喜欢": the player switches to it and plays it.
        RecyclerView liked = player.findViewById(R.id.recycler_view);
        // The recommendations arrive on the main looper, which runUntil steps until the first
        // item's holder is bound.
        runUntil("the recommended books", () -> liked.findViewHolderForAdapterPosition(0) != null);
        View first = liked.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("山海行", ((TextView) first.findViewById(R.id.tv_like_book_name)).getText().toString());
        first.performClick();
        // Peeking leaves the intent queued, so deliver still receives it.
        runUntil("the player's command", () -> shadowOf(app).peekNextStartedService() != null);
        deliver();
        // Each test instance starts with no service, so this one was just created by the delivered
        // intent and needs its engine set.
        service.get().setTextToSpeech(new TextToSpeech(app, null));
        service.get().onInit(TextToSpeech.SUCCESS);
        // The recommended book is 101; the wait ends when the service has switched to it and is
        // playing.
        runUntil("山海行 read", () -> ListenBookService.Companion.isPlays() && "101".equals(ListenBookService.Companion.getBookId()));
        // Its first chapter, from its first sentence.
        assertEquals("第一章 离乡", ListenBookService.Companion.getChapterTitle());
        // Index 0 and the opening sentence show that playback starts at the new book's beginning,
        // not at the reader's chapter.
        assertEquals(0, ListenBookService.Companion.getDurChapterIndex());
        assertEquals("天还没亮，他背起行囊出了村口。", shadowOf(service.get().getTextToSpeech()).getLastSpokenText());
    }
}
