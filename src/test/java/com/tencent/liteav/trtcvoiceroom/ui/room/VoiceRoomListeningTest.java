/*
 * Sets up a room owned by one signed-in account, then signs in as the app's user. That user starts
 * reading a book aloud through the reader and its play page. The test checks that a circle's live
 * wave refuses entry while ListenBookService reports playing. deliver hands every service start
 * the player makes to one ListenBookService controller, so play and pause act on the same service
 * state. After the pause, the same wave tap routes to the room screen, and the owner's delegate
 * hears the user enter.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.module.chat.activity.ChatGroupDetailsActivity;
import com.zenvalor.module.chat.activity.CircleScreens;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;
import io.legado.app.service.ListenBookService;
import io.legado.app.ui.activity.PlayPageActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import util.ReaderNavigator;

/**
 * While a book is being read aloud, tapping a circle's live wave is refused with
 * the room's toast; once the reading is paused, the same tap enters the room, where the owner sees
 * the user come in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomListeningTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until deliver sees the first start, then built once from that intent and reused, so
     * later commands reach the same service instance.
     */
    private ServiceController<ListenBookService> listening;

    /** Hands the player's commands to the listen service, as Android would. */
    private void deliver() {
        Intent intent;
        // Drains every pending start in order, giving each startId 1; a start queued while an
        // earlier one runs is picked up by the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (listening == null) {
                listening = Robolectric.buildService(ListenBookService.class, intent).create();
            }
            listening.withIntent(intent).startCommand(0, 1);
        }
    }

    @Test
    public void readingAloudRefusesTheLiveWaveUntilPaused() throws Exception {
        // a live room in circle 4, owned by another reader (their own phone account) who sits on its main seat
        CircleScreens.signIn(VoiceRooms.server, "13800000180");
        // The owner's id is read now, while the owner's account is signed in, because the later
        // signIn replaces the session with the app's user.
        long ownerId = UserSession.getInstance().getUserInfoId();
        JsonObject server = VoiceRooms.serverRoom(ownerId, "夜读房");
        int roomId = server.get("roomId").getAsInt();
        // Acknowledges the room's creation on the server for its owner, with success set to true.
        VoiceRooms.call("chat/chat/createdAck", "userId", ownerId, "chatId", server.get("id").getAsInt(), "success", true);
        VoiceRooms.Member owner = new VoiceRooms.Member(String.valueOf(ownerId), "书海老友").owns(roomId, 9);
        String me = VoiceRooms.signIn("13800000179");

        // the user reads book 102 aloud from the reader's player
        ReaderNavigator.openBook(app, "102", "书架");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, VoiceRooms.nextStarted()).setup().get();
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(((TextView) reader.findViewById(io.legado.app.R.id.tv_read_chapter_title)).getText()));
        // A book record matching book 102, which was opened above, is passed to the play page as a
        // Serializable extra.
        BookBean book = new Gson().fromJson("{\"bookId\":102,\"bookName\":\"城南旧事簿\",\"author\":\"林晚\","
                + "\"cover\":\"\",\"serialStatusName\":\"完结\",\"channelType\":2}", BookBean.class);
        ARouter.getInstance().build("/reader_su/reader_play_page").withInt("refresh_play_page", 1).withSerializable("book", book).navigation(app);
        PlayPageActivity player = Robolectric.buildActivity(PlayPageActivity.class, VoiceRooms.nextStarted()).setup().get();
        player.findViewById(io.legado.app.R.id.play_img).performClick();
        deliver();
        // The service is given a TextToSpeech and told directly that its init succeeded; deliver
        // must already have run, or listening is still null here.
        listening.get().setTextToSpeech(new TextToSpeech(app, null));
        listening.get().onInit(TextToSpeech.SUCCESS);
        TestHost.waitFor("the book read aloud", ListenBookService.Companion::isPlays);

        ARouter.getInstance().build("/chat_/page_chat_group_info").withInt("ID", 4).navigation(app);
        ChatGroupDetailsActivity circle = Robolectric.buildActivity(ChatGroupDetailsActivity.class, VoiceRooms.nextStarted()).setup().get();
        // The button reads either the join text or the quit text depending on membership, so
        // either one shows the screen has loaded.
        TestHost.waitFor("the join button", () -> "退出圈子".contentEquals(((TextView) circle.findViewById(com.zenvalor.module.chat.R.id.btnComit)).getText())
                || "加入圈子".contentEquals(((TextView) circle.findViewById(com.zenvalor.module.chat.R.id.btnComit)).getText()));
        circle.findViewById(com.zenvalor.module.chat.R.id.btnComit).performClick();
        TestHost.waitFor("joined", () -> "退出圈子".contentEquals(((TextView) circle.findViewById(com.zenvalor.module.chat.R.id.btnComit)).getText()));
        circle.findViewById(com.zenvalor.module.chat.R.id.waveView).performClick();
        assertEquals("加入语音房需退出听书模式才可操作~", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal came without any room screen.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // paused, the same tap enters the room, and the owner sees the user come in
        VoiceRooms.pause();
        VoiceRooms.pause();
        player.findViewById(io.legado.app.R.id.play_img).performClick();
        deliver();
        TestHost.waitFor("the reading paused", () -> !ListenBookService.Companion.isPlays());
        circle.findViewById(com.zenvalor.module.chat.R.id.waveView).performClick();
        VoiceRooms.open(VoiceRooms.nextStarted());
        // Member records a UserInfo argument as id/name, so the user's id followed by a slash
        // matches their entry.
        TestHost.waitFor("the owner sees the user enter", () -> owner.heard("onAudienceEnter[" + me + "/"));
    }
}
