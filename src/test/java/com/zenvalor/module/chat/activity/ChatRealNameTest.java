/*
 * Walks through creating a voice room when the server asks for a real-name check. It fills in the
 * room form and submits, then catches the real-name activity started for a result. Robolectric
 * does not launch that activity, so the test builds it by hand. An ID number that is refused
 * locally must send no request; a valid one finishes the page with RESULT_OK. That result is
 * handed back to the room by hand, which must then send the create request.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static com.zenvalor.module.chat.activity.CircleScreens.requests;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvalor.module.chat.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The real-name check on the way to a new room. */
@RunWith(RobolectricTestRunner.class)
public class ChatRealNameTest {

    private final StubServer server = TestHost.server();

    @Test
    public void refusesABadIdLocallyAndReturnsToTheRoomWithAGoodOne() {
        signIn(server, "13800000166");
        // Opens the voice-room creation screen with "ID" 2.
        ChatCreateRoomActivity room = open("/chat_/page_chat_create_voice_room", ChatCreateRoomActivity.class, "ID", 2);
        ((EditText) room.findViewById(R.id.create_room_edit)).setText("一起聊修仙");
        // Ticks the checkbox before submitting.
        room.findViewById(R.id.checkbox).performClick();
        room.findViewById(R.id.create_submit).performClick();

        // the server asks for the check: the real-name page opens for a result
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        TestHost.waitFor("the real-name page", () -> {
            // getNextStartedActivityForResult consumes each entry, so the loop keeps reading until
            // an entry for the real-name activity shows up.
            opened[0] = shadowOf(room).getNextStartedActivityForResult();
            return opened[0] != null && opened[0].intent.getComponent().getClassName().equals(ChatRealNameActivity.class.getName());
        });
        ShadowActivity.IntentForResult asked = opened[0];
        // The real-name activity is built from the captured intent, so it gets the same extras the
        // room sent.
        ActivityController<ChatRealNameActivity> check = Robolectric.buildActivity(ChatRealNameActivity.class, asked.intent).setup();
        ChatRealNameActivity page = check.get();
        ((EditText) page.findViewById(R.id.real_name_edit)).setText("张三");
        ((EditText) page.findViewById(R.id.id_card_edit)).setText("110105199003071230");
        page.findViewById(R.id.real_name_submit).performClick();
        // The refusal toast, together with zero validateIdCard requests below, shows the first
        // number is rejected before reaching the server.
        TestHost.waitFor("the refusal", () -> "身份证号码有误，请重新输入".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, requests(server, "chat/idcard/validateIdCard"));

        ((EditText) page.findViewById(R.id.id_card_edit)).setText("110105199003071239");
        page.findViewById(R.id.real_name_submit).performClick();
        TestHost.waitFor("the check", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Passes the result back to the room as the system would; the room then sends
        // chat/chat/create.
        shadowOf(room).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        TestHost.waitFor("the room's creation", () -> requests(server, "chat/chat/create") == 1);
        // The create request must carry the room name typed at the start.
        assertEquals("一起聊修仙", server.requests().stream().filter(r -> r.path.equals("chat/chat/create")).findFirst().get().params.get("name"));
    }
}
