/*
 * Follows the path from a phone sign-in to a live voice room against the server from TestHost. A
 * circle and an accepted ID are first set up by direct API calls. The test then builds the home
 * screen, which signs the user in to voice, and builds each started screen itself from its intent,
 * because Robolectric only records started activities and services. Progress is checked by
 * counting the server's recorded requests and by polling views and the room manager's state.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.basic.VoiceLiveService;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.chat.activity.ChatCreateRoomActivity;
import com.zenvalor.module.chat.activity.ChatGroupDetailsActivity;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.user.UserSession;
import stubserver.StubServer;

/**
 * A user signed in by phone starts the app (which signs them in to
 * the voice room), opens their circle and creates a room; the room shows its title and the owner on
 * seat 0, and a second member's entry is named in the messages and seen in the online list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VoiceRoomCreateTest {

    /**
     * The same server the app's requests go to; requests() returns each request's path and params.
     */
    private final StubServer server = TestHost.server();

    private long requests(String path) {
        // Counts requests to exactly this path, so each wait can require a call to have happened
        // once.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it polls for. Each intent is taken
        // off the shadow's queue, so every call returns the next start.
        Intent[] next = new Intent[1];
        TestHost.waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theOwnerCreatesARoomAndSitsOnTheFirstSeat() {
        Application app = RuntimeEnvironment.getApplication();
        com.zenvalor.module.chat.activity.CircleScreens.signIn(server, "13800000171");
        String me = String.valueOf(UserSession.getInstance().getUserInfoId());
        // the owner's circle (id 4, after the three seeded ones) and the owner's accepted ID
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/circle/create").param("name", "语音测试圈")
                .param("ownerId", UserSession.getInstance().getUserInfoId()).param("summary", "简介").request(data -> { });
        // Both setup calls answer asynchronously and their results are ignored.
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/idcard/validateIdCard").param("name", "张三")
                .param("idCard", "110105199003071239").param("userId", UserSession.getInstance().getUserInfoId()).request(data -> { });
        // The waits check the server's record of each call, not the responses.
        TestHost.waitFor("the setup", () -> requests("chat/idcard/validateIdCard") == 1 && requests("chat/circle/create") == 1);

        // the app's start: the home screen signs the signed-in user in to the voice room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        UserSession.getInstance().setUserAgree(true);
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        // The home screen's voice sign-in must reach the server exactly once.
        TestHost.waitFor("the voice sign-in", () -> requests("chat/chatSign/getUserSign") == 1);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Clears the screens started so far, so the next nextStarted returns the circle page's
        // intent.
        shadowOf(app).clearNextStartedActivities();

        // ARouter only records the start on the application; the activity is built from the
        // recorded intent on the next line.
        ARouter.getInstance().build("/chat_/page_chat_group_info").withInt("ID", 4).navigation(app);
        ChatGroupDetailsActivity circle = Robolectric.buildActivity(ChatGroupDetailsActivity.class, nextStarted()).setup().get();
        TextView create = circle.findViewById(com.zenvalor.module.chat.R.id.btnComit);
        // The button shows "创建聊天室" once the circle's details have loaded, and only then is it
        // clicked.
        TestHost.waitFor("the create button", () -> "创建聊天室".contentEquals(create.getText()));
        create.performClick();
        ChatCreateRoomActivity form = Robolectric.buildActivity(ChatCreateRoomActivity.class, nextStarted()).setup().get();
        ((EditText) form.findViewById(com.zenvalor.module.chat.R.id.create_room_edit)).setText("修仙夜聊");
        form.findViewById(com.zenvalor.module.chat.R.id.checkbox).performClick();
        form.findViewById(com.zenvalor.module.chat.R.id.create_submit).performClick();

        // The room's intent is kept because its "room_id" extra is used later when the second
        // member enters.
        Intent started = nextStarted();
        VoiceLiveRoomAty room = Robolectric.buildActivity(VoiceLiveRoomAty.class, started).setup().get();
        Intent[] service = new Intent[1];
        // The room starts VoiceLiveService, which is checked by class name and then run by hand
        // with create and startCommand.
        TestHost.waitFor("the room's service", () -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(VoiceLiveService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(VoiceLiveService.class, service[0]).create().startCommand(0, 1);

        TestHost.waitFor("the owner on seat 0", () -> me.equals(RoomInfoManger.getInstance().mMainSeatUserId));
        TestHost.waitFor("the room's title", () -> "修仙夜聊".equals(((TextView) room.findViewById(R.id.tv_room_name)).getText().toString()));
        // The server's createdAck request with success "true" marks the room as live on the server
        // side.
        TestHost.waitFor("the server's live room", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("chat/chat/createdAck") && "true".equals(r.params.get("success"))));

        // a second member enters: the entry notice names them, and the online list shows them
        VoiceRooms.Member reader = new VoiceRooms.Member("20001", "林间书客");
        // The second member enters the room id from the room's intent; if the extra is absent, 0
        // is used.
        reader.room.enterRoom(started.getIntExtra("room_id", 0), null);
        TestHost.waitFor("the entry notice", () -> VoiceRooms.shows(room.findViewById(R.id.rv_im_msg), "林间书客 进入了聊天室"));
        // Clicking the online count opens the member list, and dialogWith looks there for the new
        // member's name.
        room.findViewById(R.id.tvOnLineMember).performClick();
        VoiceRooms.dialogWith("林间书客");
    }
}
