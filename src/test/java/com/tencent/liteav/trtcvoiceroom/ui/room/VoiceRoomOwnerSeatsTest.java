/*
 * The owner creates a room (type 1, chat id 0) and locks the first guest seat from its seat list.
 * A member driven in-process is refused that seat, takes the next one, and is then kicked off
 * through the owner's member card.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.basic.RoomInfoManger;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The owner locks a seat that then nobody can take, and kicks a member off a seat. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomOwnerSeatsTest {

    @Test
    public void theOwnerLocksASeatAndKicksAMemberOff() throws Exception {
        String me = VoiceRooms.signIn("13800000175");
        VoiceLiveRoomAty room = VoiceRooms.open(1, 0, 880501, 0, "房主的房", me);
        TestHost.waitFor("the owner on seat 0", () -> me.equals(RoomInfoManger.getInstance().mMainSeatUserId));
        RecyclerView seats = room.findViewById(R.id.rv_seat);
        TestHost.waitFor("the seats", () -> seats.findViewHolderForAdapterPosition(1) != null);

        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        VoiceRooms.dialogWith("锁定后其他人将无法上麦").findViewById(R.id.tv_ui_confirm).performClick();
        // Member seat n sits at entity index n-1: adapter position 0 is seat 1, which enterSeat(1)
        // targets below, and seat 2 is index 1; seat 0 is the owner's main seat.
        TestHost.waitFor("seat 1 locked", () -> RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(0).isClose);
        VoiceRooms.Member reader = new VoiceRooms.Member("20001", "林间书客");
        reader.room.enterRoom(880501, null);
        List<Integer> answers = new ArrayList<>();
        reader.room.enterSeat(1, (code, msg) -> answers.add(code));
        TestHost.waitFor("the locked seat's answer", () -> !answers.isEmpty());
        // A nonzero code is the refusal; 0 would mean the member sat on the locked seat.
        assertTrue(answers.get(0) != 0);

        reader.room.enterSeat(2, null);
        TestHost.waitFor("the member on seat 2", () -> RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(1).isUsed);
        // The owner's previous seat tap is still inside the debounce window, so the looper's clock
        // is moved on first.
        VoiceRooms.pause();
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestHost.waitFor("the member's card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDownVoice).performClick();
        // Both sides must agree: the member's delegate hears that it left seat 2, and the owner's
        // entity at index 1 is no longer used.
        TestHost.waitFor("the member off seat 2", () -> reader.heard("onAnchorLeaveSeat[2")
                && !RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(1).isUsed);
    }
}
