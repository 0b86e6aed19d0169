/*
 * Enters, as a guest, a room that an in-process member created with 9 seats. It checks the online
 * list and the server's count of mic chances. The user starts with 1 and the first seat tap spends
 * it, leaving 0. The second tap finds none left and leads from the no-chance dialog to the task
 * dialog.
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

/**
 * In another user's room, a member who enters shows in the online list; the app's
 * user takes a seat with their one mic chance, and with none left the task dialog opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomSeatChanceTest {

    /**
     * The user's remaining mic chances as the server counts them, read from data.micNum.
     */
    private static int micNum(String userId) throws Exception {
        return VoiceRooms.call("chat/wheat/weatValue", "userId", userId).getAsJsonObject("data").get("micNum").getAsInt();
    }

    @Test
    public void aMemberShowsOnlineAndASeatTakesTheLastChance() throws Exception {
        String me = VoiceRooms.signIn("13800000172");
        new VoiceRooms.Member("20001", "林间书客").owns(880201, 9);
        VoiceLiveRoomAty room = VoiceRooms.open(2, 0, 880201, 0, null, me);
        TestHost.waitFor("the owner on seat 0", () -> "20001".equals(RoomInfoManger.getInstance().mMainSeatUserId));

        // A second member who enters appears in RoomInfoManger's member map under its id, and then
        // by name in the online list's dialog.
        new VoiceRooms.Member("30002", "晚风").room.enterRoom(880201, null);
        TestHost.waitFor("the member's entry", () -> RoomInfoManger.getInstance().mMemberEntityMap.containsKey("30002"));
        room.findViewById(R.id.tvOnLineMember).performClick();
        VoiceRooms.dialogWith("晚风").dismiss();

        assertTrue(micNum(me) == 1);
        RecyclerView seats = room.findViewById(R.id.rv_seat);
        TestHost.waitFor("the seats", () -> seats.findViewHolderForAdapterPosition(1) != null);
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        VoiceRooms.dialogWith("请遵守发言秩序").findViewById(R.id.tv_ui_confirm).performClick();
        // Position 0 in the seat list is seat 1, which is kept at entity index 0.
        TestHost.waitFor("the app's user on seat 1", () -> me.equals(RoomInfoManger.getInstance().mVoiceRoomSeatEntityList.get(0).userId));
        TestHost.waitFor("the chance spent", () -> {
            try {
                return micNum(me) == 0;
            } catch (Exception e) {
                // Rethrows micNum's checked exception unchecked, so it can be polled inside
                // waitFor.
                throw new IllegalStateException(e);
            }
        });

        // Moves past the debounce window so the second seat tap is not ignored.
        VoiceRooms.pause();
        seats.findViewHolderForAdapterPosition(1).itemView.performClick();
        VoiceRooms.dialogWith("暂无连麦机会").findViewById(R.id.tv_ui_confirm).performClick();
        VoiceRooms.dialogWith("阅读30分钟");
    }
}
