/*
 * Signs the user in and creates another member who owns room 880301, then opens that room as the
 * user and waits until the owner is on the main seat. A message typed into the input dialog must
 * appear in the room's message list and reach the other member's callbacks. A message sent by the
 * other member must then appear in the same list.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.app.Dialog;
import android.widget.EditText;

import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Text chat both ways between the app's user and another member of the room (on a phone-sized screen, where the list has room). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VoiceRoomChatTest {

    @Test
    public void messagesGoBothWays() throws Exception {
        String me = VoiceRooms.signIn("13800000173");
        VoiceRooms.Member owner = new VoiceRooms.Member("20001", "林间书客").owns(880301, 9);
        VoiceLiveRoomAty room = VoiceRooms.open(2, 0, 880301, 0, null, me);
        // Waiting for the owner on seat 0 makes sure the room is entered before any message is
        // sent.
        TestHost.waitFor("the owner on seat 0", () -> "20001".equals(RoomInfoManger.getInstance().mMainSeatUserId));

        room.findViewById(R.id.btn_msg).performClick();
        // The message button opens an input dialog, taken here as the most recently shown dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("今晚聊修仙");
        input.findViewById(R.id.confirm_btn).performClick();
        TestHost.waitFor("the message in the list", () -> VoiceRooms.shows(room.findViewById(R.id.rv_im_msg), "今晚聊修仙"));
        // heard searches the other member's recorded callbacks for the text-message callback
        // carrying this text.
        TestHost.waitFor("the message at the other member", () -> owner.heard("onRecvRoomTextMsg[今晚聊修仙"));

        owner.room.sendRoomTextMsg("欢迎新书友", null);
        TestHost.waitFor("the other's message in the list", () -> VoiceRooms.shows(room.findViewById(R.id.rv_im_msg), "欢迎新书友"));
    }
}
