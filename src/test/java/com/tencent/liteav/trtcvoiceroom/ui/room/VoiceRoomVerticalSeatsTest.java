/*
 * Raises the level of the owner's circle on the server, then creates a room from the circle's
 * create form. The room starts with 13 seats and shows the vertical seat list. A member driven
 * in-process sits on seat 5, and the owner taps the first row twice through tapFirstRow, first to
 * mute and then to kick. Each action is checked by what the member's delegate hears. The fixed
 * screen qualifiers give every run the same layout.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.module.chat.activity.ChatCreateRoomActivity;
import com.zenvalor.module.chat.activity.ChatGroupDetailsActivity;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A circle whose level gives its room 11 seats or more gets the vertical seat list;
 * the owner's tap on a member's row opens that member's card, and its mute and kick act on their seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VoiceRoomVerticalSeatsTest {

    /** Taps the first row of the vertical seat list and waits for the member's card. */
    private static Dialog tapFirstRow(RecyclerView rows) {
        // Each call first moves the looper past the tap debounce, so the second call's tap is not
        // dropped after the first.
        VoiceRooms.pause();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Requiring tvDownVoice makes sure the latest dialog is the member's card and not some
        // other dialog that is still showing.
        TestHost.waitFor("the member's card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDownVoice) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnersTapOnAMembersRowActsOnTheirSeat() throws Exception {
        String me = VoiceRooms.signIn("13800000178");
        // the owner's circle (id 4) raised to level 6 by a reader's gift (500 coins) in an earlier room
        JsonObject earlier = VoiceRooms.serverRoom(Long.parseLong(me), "上一场");
        // The rewarding account is given the 500 coupons before the gift call spends them.
        VoiceRooms.server.grantCoupons(10001, 500);
        VoiceRooms.call("chat/gift/reward", "rewarderId", 10001, "receiverId", me, "giftId", 2, "chatId", earlier.get("id").getAsInt());
        // Validates an identity card for the user on the server before the create flow runs.
        VoiceRooms.call("chat/idcard/validateIdCard", "name", "张三", "idCard", "110105199003071239", "userId", me);

        ARouter.getInstance().build("/chat_/page_chat_group_info").withInt("ID", 4).navigation(RuntimeEnvironment.getApplication());
        ChatGroupDetailsActivity circle = Robolectric.buildActivity(ChatGroupDetailsActivity.class, VoiceRooms.nextStarted()).setup().get();
        TextView create = circle.findViewById(com.zenvalor.module.chat.R.id.btnComit);
        // The button shows the create-room text only once the circle screen has loaded for its
        // owner.
        TestHost.waitFor("the create button", () -> "创建聊天室".contentEquals(create.getText()));
        create.performClick();
        ChatCreateRoomActivity form = Robolectric.buildActivity(ChatCreateRoomActivity.class, VoiceRooms.nextStarted()).setup().get();
        ((EditText) form.findViewById(com.zenvalor.module.chat.R.id.create_room_edit)).setText("十三席夜谈");
        form.findViewById(com.zenvalor.module.chat.R.id.checkbox).performClick();
        form.findViewById(com.zenvalor.module.chat.R.id.create_submit).performClick();
        android.content.Intent started = VoiceRooms.nextStarted();
        // Submitting the form starts the room with 13 seats, which is at least the 11 that call
        // for the vertical list.
        assertEquals(13, started.getIntExtra("max_seat_size", 0));
        VoiceLiveRoomAty room = VoiceRooms.open(started);
        TestHost.waitFor("the owner on seat 0", () -> me.equals(RoomInfoManger.getInstance().mMainSeatUserId));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_ver_seat).getVisibility());

        VoiceRooms.Member reader = new VoiceRooms.Member("20001", "林间书客");
        reader.room.enterRoom(started.getIntExtra("room_id", 0), null);
        reader.room.enterSeat(5, null);
        RecyclerView rows = room.findViewById(R.id.rv_seat_vertical);
        // Waits until the vertical list has bound its first row, which the taps below treat as the
        // member's row.
        TestHost.waitFor("the member's row", () -> rows.findViewHolderForAdapterPosition(0) != null);

        tapFirstRow(rows).findViewById(R.id.tvMute).performClick();
        // The delegate records the method name plus Arrays.toString of its arguments, so seat
        // index 5 with mute flag true reads as [5, true].
        TestHost.waitFor("seat 5 muted", () -> reader.heard("onSeatMute[5, true]"));
        tapFirstRow(rows).findViewById(R.id.tvDownVoice).performClick();
        TestHost.waitFor("the member off seat 5", () -> reader.heard("onAnchorLeaveSeat[5"));
    }
}
