package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.basic.VoiceLiveService;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.router.datas.RouterAction;
import com.zenvalor.module.chat.activity.ChatCreateRoomActivity;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.RouterDispatcher;
import app.user.UserSession;
import stubserver.StubServer;

/** Issue 17, job 1: a circle's owner creates a voice room; the room shows its title and the owner on seat 0. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomCreateTest {

    private final StubServer server = TestHost.server();

    private long requests(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestHost.waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theOwnerCreatesARoomAndSitsOnTheFirstSeat() {
        com.zenvalor.module.chat.activity.CircleScreens.signIn(server, "13800000171");
        String me = String.valueOf(UserSession.getInstance().getUserInfoId());
        // the owner's circle (id 4, after the three seeded ones) and the owner's accepted ID
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/circle/create").param("name", "语音测试圈")
                .param("ownerId", UserSession.getInstance().getUserInfoId()).param("summary", "简介").request(data -> { });
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/idcard/validateIdCard").param("name", "张三")
                .param("idCard", "110105199003071239").param("userId", UserSession.getInstance().getUserInfoId()).request(data -> { });
        TestHost.waitFor("the setup", () -> requests("chat/idcard/validateIdCard") == 1 && requests("chat/circle/create") == 1);

        // the server's call action signs the user in to the voice component, as RouterDispatcher hands it on
        RouterAction login = new RouterAction();
        login.action_type = "call";
        login.path = "/chat/login_call";
        login.params = new JsonObject();
        login.params.addProperty("chatCallType", 3);
        new RouterDispatcher().dispatchAction(RuntimeEnvironment.getApplication(), login);
        TestHost.waitFor("the ticket", () -> requests("chat/chatSign/getUserSign") == 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/chat_/page_chat_create_voice_room").withInt("ID", 4)
                .navigation(RuntimeEnvironment.getApplication());
        ChatCreateRoomActivity create = Robolectric.buildActivity(ChatCreateRoomActivity.class, nextStarted()).setup().get();
        ((EditText) create.findViewById(com.zenvalor.module.chat.R.id.create_room_edit)).setText("修仙夜聊");
        create.findViewById(com.zenvalor.module.chat.R.id.checkbox).performClick();
        create.findViewById(com.zenvalor.module.chat.R.id.create_submit).performClick();

        VoiceLiveRoomAty room = Robolectric.buildActivity(VoiceLiveRoomAty.class, nextStarted()).setup().get();
        Intent[] service = new Intent[1];
        TestHost.waitFor("the room's service", () -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(VoiceLiveService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(VoiceLiveService.class, service[0]).create().startCommand(0, 1);

        TestHost.waitFor("the owner on seat 0", () -> me.equals(RoomInfoManger.getInstance().mMainSeatUserId));
        TestHost.waitFor("the room's title", () -> "修仙夜聊".equals(((TextView) room.findViewById(R.id.tv_room_name)).getText().toString()));
        TestHost.waitFor("the server's live room", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("chat/chat/createdAck") && "true".equals(r.params.get("success"))));
    }
}
